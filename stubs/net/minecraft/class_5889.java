// Stand-in for Minecraft's WorldBorderInitializeS2CPacket (class_5889): the border as sent to a client.
package net.minecraft;

public class class_5889 implements class_2596 {
    private final String border;

    public class_5889(class_2784 border) {
        this.border = "border center=(" + border.centerX + ", " + border.centerZ + ") size=" + border.size
                + " damage=" + border.damagePerBlock + " buffer=" + border.safeZone
                + " warningBlocks=" + border.warningBlocks + " warningTime=" + border.warningTime;
    }

    @Override
    public String toString() {
        return border;
    }
}
