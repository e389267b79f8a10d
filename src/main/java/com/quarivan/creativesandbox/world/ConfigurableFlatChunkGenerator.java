package com.quarivan.creativesandbox.world;

import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;

/**
 * The sandbox's flat generator. Its layers are read from the config when it is built, so a new
 * generator picks up changed layers; only the biome is stored in dimension data.
 */
public class ConfigurableFlatChunkGenerator extends FlatLevelSource {
    public static final MapCodec<ConfigurableFlatChunkGenerator> CODEC =
            Biome.CODEC.fieldOf("biome").xmap(ConfigurableFlatChunkGenerator::new, ConfigurableFlatChunkGenerator::biome);

    private final Holder<Biome> biome;

    public ConfigurableFlatChunkGenerator(Holder<Biome> biome) {
        super(new FlatLevelGeneratorSettings(Optional.empty(), biome, List.of())
                .withBiomeAndLayers(SandboxLayerSettings.layersFromConfig(), Optional.empty(), biome));
        this.biome = biome;
    }

    public Holder<Biome> biome() {
        return biome;
    }

    @Override
    protected MapCodec<? extends ChunkGenerator> codec() {
        return CODEC;
    }
}
