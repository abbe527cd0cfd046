// Stand-in for Minecraft's Identifier (class_2960): "namespace:path".
package net.minecraft;

public class class_2960 {
    private final String id;

    public class_2960(String namespace, String path) {
        this.id = namespace + ":" + path;
    }

    @Override
    public String toString() {
        return id;
    }
}
