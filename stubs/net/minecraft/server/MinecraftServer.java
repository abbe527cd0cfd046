// Stand-in for Minecraft's MinecraftServer: the running server and its worlds.
package net.minecraft.server;

import java.util.List;
import net.minecraft.class_3218;

public class MinecraftServer {
    private final List<class_3218> worlds;

    public MinecraftServer(List<class_3218> worlds) {
        this.worlds = worlds;
    }

    public Iterable<class_3218> method_3738() {
        return worlds;
    }
}
