/*
 * Adds a generated setter to class_1937 for its border field, so casting an instance to this
 * interface lets code replace that border.
 */
package org.rensalix.shadowboarders.mixins;

import net.minecraft.class_1937;
import net.minecraft.class_2784;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1937.class)
public interface WorldBorderAccessor {
    /**
     * Mutable lets the generated setter assign the field even if it is declared final.
     */
    @Mutable
    @Accessor("border")
    void setWorldBorder(class_2784 border);
}
