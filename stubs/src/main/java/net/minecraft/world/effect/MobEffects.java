// Stand-in for Minecraft's MobEffects: one vanilla effect, registered.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SPEED = register("speed");

    private MobEffects() {
    }

    private static Holder<MobEffect> register(String name) {
        // A bare MobEffect, lacking Minecraft's speed modifier.
        return BuiltInRegistries.MOB_EFFECT.register(ResourceLocation.withDefaultNamespace(name), new MobEffect());
    }
}
