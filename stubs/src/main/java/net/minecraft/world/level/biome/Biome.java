// Stand-in for Minecraft's Biome: a registry entry; CODEC reads and writes its id through RegistryOps.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryOps;

public final class Biome {
    /**
     * Only biome ids are handled, and only through RegistryOps; the game's codec can also read or
     * write a biome in full, with or without them.
     */
    public static final Codec<Holder<Biome>> CODEC = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Holder<Biome> input) {
            return registry(ops).flatMap(r -> r.holderByNameCodec().encodeStart(ops, input));
        }

        public <T> DataResult<Holder<Biome>> parse(DynamicOps<T> ops, T input) {
            return registry(ops).flatMap(r -> r.holderByNameCodec().parse(ops, input));
        }
    };

    private static <T> DataResult<Registry<Biome>> registry(DynamicOps<T> ops) {
        return ops instanceof RegistryOps<T> r
                ? DataResult.success((Registry<Biome>) r.registries().<Biome>lookupOrThrow(Registries.BIOME))
                : DataResult.error(() -> "Biomes need RegistryOps");
    }
}
