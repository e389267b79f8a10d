// Stand-in for Minecraft's Registry: id <-> value, holders, and a by-name codec.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    ResourceLocation getKey(T value);

    T get(ResourceLocation id);

    boolean containsKey(ResourceLocation id);

    Set<ResourceLocation> keySet();

    Optional<Holder.Reference<T>> getHolder(ResourceLocation id);

    Holder.Reference<T> register(ResourceLocation id, T value);

    default Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
        return getHolder(key.location()).orElseThrow(() -> new IllegalStateException("Missing key in " + key()+ ": " + key));
    }

    static <T, V extends T> V register(Registry<T> registry, ResourceLocation id, V value) {
        registry.register(id, value);
        return value;
    }

    default Codec<Holder<T>> holderByNameCodec() {
        Registry<T> self = this;
        return new Codec<>() {
            public <O> DataResult<O> encodeStart(DynamicOps<O> ops, Holder<T> input) {
                // Non-reference holders are encoded here by looking up their value's id, whereas
                // Minecraft's codec rejects holders that are not references.
                ResourceLocation id = input instanceof Holder.Reference<T> r ? r.key().location() : self.getKey(input.value());
                return id == null ? DataResult.error(() -> "Unregistered in " + self.key()) : DataResult.success(ops.createString(id.toString()));
            }

            public <O> DataResult<Holder<T>> parse(DynamicOps<O> ops, O input) {
                return ops.getStringValue(input).flatMap(s -> {
                    ResourceLocation id = ResourceLocation.tryParse(s);
                    Optional<Holder.Reference<T>> holder = id == null ? Optional.empty() : self.getHolder(id);
                    return holder.isPresent() ? DataResult.success(holder.get()) : DataResult.error(() -> "Unknown id in " + self.key() + ": " + s);
                });
            }
        };
    }
}
