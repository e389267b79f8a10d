/*
 * Makes isRaining and isThundering both report false for sandbox dimensions while weather locking
 * is enabled, so callers see clear skies; the stored weather state is left untouched and is
 * reported again once the option is turned off.
 */
package com.quarivan.creativesandbox.mixin;

import com.quarivan.creativesandbox.Config;
import com.quarivan.creativesandbox.CreativeSandbox;

import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Sandbox dimensions only: rain/thunder appear off while "lock weather" is on (see {@link Config#lockSandboxWeather}). */
@Mixin(Level.class)
public abstract class LevelSandboxWeatherMixin {
    @Inject(method = "isRaining", at = @At("HEAD"), cancellable = true)
    private void creativesandbox$noRain(CallbackInfoReturnable<Boolean> cir) {
        // The double cast gives access to the Level this mixin is merged into, which the dimension
        // check needs.
        Level self = (Level) (Object) this;
        if (!Config.lockSandboxWeather) {
            return;
        }
        if (!CreativeSandbox.isSandboxDimension(self)) {
            return;
        }
        // Setting a return value cancels the original isRaining body for this call.
        cir.setReturnValue(false);
    }

    @Inject(method = "isThundering", at = @At("HEAD"), cancellable = true)
    private void creativesandbox$noThunder(CallbackInfoReturnable<Boolean> cir) {
        Level self = (Level) (Object) this;
        if (!Config.lockSandboxWeather) {
            return;
        }
        if (!CreativeSandbox.isSandboxDimension(self)) {
            return;
        }
        // Same checks as for rain; each getter is hooked separately and both follow the one
        // weather option.
        cir.setReturnValue(false);
    }
}
