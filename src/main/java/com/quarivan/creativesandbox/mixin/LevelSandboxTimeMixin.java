/*
 * Makes getDayTime report a fixed noon tick for sandbox dimensions while eternal noon is enabled;
 * other levels, or any level with the option off, get the normal result.
 */
package com.quarivan.creativesandbox.mixin;

import com.quarivan.creativesandbox.Config;
import com.quarivan.creativesandbox.CreativeSandbox;

import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Sandbox dimensions: pin day-time to noon while {@link Config#creativeEternalNoon} is on. */
@Mixin(Level.class)
public abstract class LevelSandboxTimeMixin {
    private static final long NOON_TICK = 6000L;

    @Inject(method = "getDayTime", at = @At("HEAD"), cancellable = true)
    private void creativesandbox$sandboxNoon(CallbackInfoReturnable<Long> cir) {
        Level self = (Level) (Object) this;
        if (!Config.creativeEternalNoon) {
            return;
        }
        if (!CreativeSandbox.isSandboxDimension(self)) {
            return;
        }
        // Setting the return value at HEAD cancels getDayTime, so the original method body does
        // not run for this call.
        cir.setReturnValue(NOON_TICK);
    }
}
