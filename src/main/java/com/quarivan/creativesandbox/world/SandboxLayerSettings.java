/*
 * Turns configured "block;height" strings into flat-world layers for the creative sandbox and
 * builds generators over the void biome. parseLayer checks one entry and logs and skips anything
 * malformed. layersFromConfig gathers the parsed layers, falling back first to the default strings
 * and then to a fixed three-layer stack, so the list it returns is never empty.
 */
package com.quarivan.creativesandbox.world;

import com.quarivan.creativesandbox.Config;
import com.quarivan.creativesandbox.CreativeSandbox;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.flat.FlatLayerInfo;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;

/**
 * Configurable flat-layer template for the creative sandbox (biome fixed to the
 * void).
 */
public final class SandboxLayerSettings {
    private SandboxLayerSettings() {
    }

    /**
     * Fifty layers in total (1 + 45 + 3 + 1), bedrock first.
     */
    public static final List<String> DEFAULT_LAYER_STRINGS = List.of(
            "minecraft:bedrock;1",
            "minecraft:stone;45",
            "minecraft:dirt;3",
            "minecraft:grass_block;1");

    public static Optional<FlatLayerInfo> parseLayer(String raw) {
        if (raw == null) {
            return Optional.empty();
        }
        String s = raw.trim();
        if (s.isEmpty() || s.startsWith("#")) {
            return Optional.empty();
        }
        // The last ';' splits block from height; for example, "minecraft:stone;45" gives sep 15,
        // block "minecraft:stone" and height "45". A sep of -1 (no separator), 0 (empty block) or
        // the final index (empty height) is rejected.
        int sep = s.lastIndexOf(';');
        if (sep <= 0 || sep >= s.length() - 1) {
            CreativeSandbox.LOGGER.warn("Invalid sandbox layer (expected block;height): {}", raw);
            return Optional.empty();
        }
        String blockId = s.substring(0, sep).trim();
        String heightStr = s.substring(sep + 1).trim();
        ResourceLocation id = ResourceLocation.tryParse(blockId);
        // Rejects ids that fail to parse or name no registered block, so the registry lookup below
        // finds a real entry.
        if (id == null || !BuiltInRegistries.BLOCK.containsKey(id)) {
            CreativeSandbox.LOGGER.warn("Unknown block in sandbox layer: {}", blockId);
            return Optional.empty();
        }
        int height;
        try {
            height = Integer.parseInt(heightStr);
        } catch (NumberFormatException e) {
            CreativeSandbox.LOGGER.warn("Invalid height in sandbox layer: {}", raw);
            return Optional.empty();
        }
        // Heights must lie between 1 and 384 inclusive; zero, negative and larger values are
        // skipped.
        if (height <= 0 || height > 384) {
            CreativeSandbox.LOGGER.warn("Layer height out of range (1–384): {}", raw);
            return Optional.empty();
        }
        Block block = BuiltInRegistries.BLOCK.get(id);
        return Optional.of(new FlatLayerInfo(height, block));
    }

    public static List<FlatLayerInfo> layersFromConfig() {
        List<FlatLayerInfo> out = new ArrayList<>();
        List<? extends String> raw = Config.sandboxLayers;
        // A null or empty config list means the default strings are used directly.
        if (raw == null || raw.isEmpty()) {
            raw = DEFAULT_LAYER_STRINGS;
        }
        for (String entry : raw) {
            parseLayer(entry).ifPresent(out::add);
        }
        // Every configured entry may have been invalid; the defaults are then tried.
        if (out.isEmpty()) {
            CreativeSandbox.LOGGER.warn("No valid sandbox layers; using defaults");
            for (String entry : DEFAULT_LAYER_STRINGS) {
                parseLayer(entry).ifPresent(out::add);
            }
        }
        // Last resort if even the defaults yield nothing, for example if their blocks are not
        // registered.
        if (out.isEmpty()) {
            out.add(new FlatLayerInfo(1, Blocks.BEDROCK));
            out.add(new FlatLayerInfo(3, Blocks.DIRT));
            out.add(new FlatLayerInfo(1, Blocks.GRASS_BLOCK));
        }
        return out;
    }

    /**
     * The void biome comes from the server's registry, and the lookup throws if the registry or
     * the biome is absent.
     */
    public static ChunkGenerator createGenerator(MinecraftServer server) {
        Holder<Biome> biome = server.registryAccess()
                .registryOrThrow(Registries.BIOME)
                .getHolderOrThrow(Biomes.THE_VOID);
        return new ConfigurableFlatChunkGenerator(biome);
    }

    /**
     * Static flat-level snapshot built from the configured layers.
     */
    public static FlatLevelSource createFlatSnapshot(MinecraftServer server) {
        Holder<Biome> biome = server.registryAccess()
                .registryOrThrow(Registries.BIOME)
                .getHolderOrThrow(Biomes.THE_VOID);
        FlatLevelGeneratorSettings settings = new FlatLevelGeneratorSettings(
                Optional.empty(),
                biome,
                List.of());
        // Layers are read from the config at call time, so the source reflects the layer list as
        // it stands when this is called.
        return new FlatLevelSource(settings.withBiomeAndLayers(layersFromConfig(), Optional.empty(), biome));
    }
}
