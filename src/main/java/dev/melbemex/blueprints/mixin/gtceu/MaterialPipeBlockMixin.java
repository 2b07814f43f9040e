package dev.melbemex.blueprints.mixin.gtceu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Forces full alpha on material pipe tint colors that come back with an alpha
 * byte of zero. {@code -1} is left untouched so the untinted value passes
 * through as is.
 */
@Mixin(targets = "com.gregtechceu.gtceu.api.block.MaterialPipeBlock", remap = false)
public abstract class MaterialPipeBlockMixin {

    @Inject(method = "tinted", at = @At("RETURN"), cancellable = true, remap = false)
    private void melbemex$restoreOpaqueAlpha(CallbackInfoReturnable<Integer> cir) {
        int color = cir.getReturnValue();
        // Unsigned shift isolates the alpha byte, so an alpha of 0x80 or more can't read as
        // negative. Example: 0x00FF8800 comes back as 0xFFFF8800.
        if (color != -1 && (color >>> 24) == 0) {
            cir.setReturnValue(0xFF000000 | color);
        }
    }
}
