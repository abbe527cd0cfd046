// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244): prints each packet sent to its player.
package net.minecraft;

public class class_3244 {
    private final class_3222 player;

    public class_3244(class_3222 player) {
        this.player = player;
    }

    public void method_14364(class_2596 packet) {
        System.out.println("[" + player.name + "] packet " + packet);
    }
}
