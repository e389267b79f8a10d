// Stand-in for Minecraft's MobEffectInstance: effect, duration and amplifier, with its codec.
package net.minecraft.world.effect;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryOps;

public class MobEffectInstance {
    /** Writes {id, duration, amplifier}; the id is resolved through the registries of the RegistryOps. */
    public static final Codec<MobEffectInstance> CODEC = new Codec<>() {
        // Only three fields are written, while the game's codec also carries the ambient, particle
        // and icon flags.
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, MobEffectInstance input) {
            return effectCodec(ops).flatMap(c -> c.encodeStart(ops, input.effect)).map(id -> {
                Map<String, T> map = new LinkedHashMap<>();
                map.put("id", id);
                map.put("duration", ops.createInt(input.duration));
                map.put("amplifier", ops.createInt(input.amplifier));
                return ops.createMap(map);
            });
        }

        public <T> DataResult<MobEffectInstance> parse(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> effectCodec(ops).flatMap(c -> map.containsKey("id")
                    ? c.parse(ops, map.get("id")) : DataResult.<Holder<MobEffect>>error(() -> "No id")).map(effect -> new MobEffectInstance(effect,
                    intOf(ops, map.get("duration")), intOf(ops, map.get("amplifier")))));
        }
    };

    private final Holder<MobEffect> effect;
    private final int duration;
    private final int amplifier;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    private static <T> DataResult<Codec<Holder<MobEffect>>> effectCodec(DynamicOps<T> ops) {
        // The game's effect codec reads the built-in registry, so it needs no RegistryOps.
        if (!(ops instanceof RegistryOps<T> registryOps)) {
            return DataResult.error(() -> "Effects need RegistryOps");
        }
        Registry<MobEffect> registry = (Registry<MobEffect>) registryOps.registries().<MobEffect>lookupOrThrow(Registries.MOB_EFFECT);
        return DataResult.success(registry.holderByNameCodec());
    }

    private static <T> int intOf(DynamicOps<T> ops, T value) {
        return value == null ? 0 : ops.getNumberValue(value).result().map(Number::intValue).orElse(0);
    }

    public Holder<MobEffect> getEffect() {
        return effect;
    }

    @Override
    public boolean equals(Object o) {
        // The game's equals also compares those flags.
        return o instanceof MobEffectInstance m && m.effect.value() == effect.value() && m.duration == duration && m.amplifier == amplifier;
    }

    @Override
    public int hashCode() {
        return effect.value().hashCode() * 31 + duration * 7 + amplifier;
    }
}
