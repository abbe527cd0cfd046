package org.rensalix.shadowboarders.mixins;

import com.llamalad7.mixinextras.injector.ModifyReceiver;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2784;
import net.minecraft.class_3218;

import org.rensalix.shadowboarders.data.WorldBorderManager;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_3218.class)
public class ServerWorldMixin {

    // Intercept the calls to WorldBorder.contains() inside canPlayerModifyAt
    @ModifyReceiver(
            method = "canPlayerModifyAt",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/border/WorldBorder;contains(Lnet/minecraft/util/math/BlockPos;)Z")
    )
    private class_2784 shadow$modifyContains(class_2784 defaultBorder, class_2338 pos, class_1657 player) {
        // Assumes the player is in a server world.
        class_3218 world = (class_3218) player.method_37908();

        // Check the custom border logic based on the target position
        boolean inside = WorldBorderManager.INSTANCE.isInsideCustomBorder(world, pos);

        // Replacement border for positions outside the custom area
        class_2784 customBorder = new class_2784();
        // A new border is built on every call, so the world's own border is never changed.
        if (!inside) {
            customBorder.method_11969(0.0);  // Set the size to 0 to deny any modification outside the custom area
        }

        // Return either the custom border, or the default border (inside)
        return inside ? defaultBorder : customBorder;
    }

    // Modify the return value of the entire method
    @ModifyReturnValue(method = "canPlayerModifyAt", at = @At("RETURN"))
    private boolean shadow$modifyReturnValue(boolean original, class_1657 player, class_2338 pos) {
        class_3218 world = (class_3218) player.method_37908();
        // The AND means the custom border can only deny what the default rules allow, never grant
        // it.
        return original && WorldBorderManager.INSTANCE.isInsideCustomBorder(world, pos);
    }
}
