// Stand-in for Minecraft's WorldBorder (class_2784): a square area around a center, size blocks wide.
package net.minecraft;

public class class_2784 {
    double centerX;
    double centerZ;
    double size = 6.0E7;
    double damagePerBlock = 0.2;
    double safeZone = 5.0;
    int warningBlocks = 5;
    int warningTime = 15;

    public void method_11978(double x, double z) {
        centerX = x;
        centerZ = z;
    }

    public void method_11969(double size) {
        this.size = size;
    }

    public void method_11955(double damagePerBlock) {
        this.damagePerBlock = damagePerBlock;
    }

    public void method_11981(double safeZone) {
        this.safeZone = safeZone;
    }

    public void method_11967(int warningBlocks) {
        this.warningBlocks = warningBlocks;
    }

    public void method_11975(int warningTime) {
        this.warningTime = warningTime;
    }

    /** True when the block's cube overlaps the area between the edges. */
    public boolean contains(class_2338 pos) {
        double half = size / 2.0;
        return pos.method_10263() + 1 > centerX - half && pos.method_10263() < centerX + half
                && pos.method_10260() + 1 > centerZ - half && pos.method_10260() < centerZ + half;
    }
}
