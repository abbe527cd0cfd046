// Stand-in for Minecraft's PlayerEntity (class_1657): a named entity.
package net.minecraft;

public class class_1657 extends class_1297 {
    public final String name;

    public class_1657(class_1937 world, String name) {
        super(world);
        this.name = name;
    }
}
