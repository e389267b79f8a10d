// Stand-in for Minecraft's FlatLevelGeneratorSettings: the biome and the layers, bottom to top.
package net.minecraft.world.level.levelgen.flat;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.StructureSet;

public class FlatLevelGeneratorSettings {
    private final List<BlockState> layers = new ArrayList<>();

    /**
     * Ignores every argument, so the biome, structure overrides and lakes that Minecraft keeps are
     * dropped and only the layer list holds data.
     */
    public FlatLevelGeneratorSettings(Optional<HolderSet<StructureSet>> structureOverrides, Holder<Biome> biome, List<Holder<PlacedFeature>> lakes) {
    }

    public FlatLevelGeneratorSettings withBiomeAndLayers(List<FlatLayerInfo> layerInfos, Optional<HolderSet<StructureSet>> structures, Holder<Biome> newBiome) {
        FlatLevelGeneratorSettings out = new FlatLevelGeneratorSettings(structures, newBiome, List.of());
        for (FlatLayerInfo info : layerInfos) {
            for (int i = 0; i < info.getHeight(); i++) {
                out.layers.add(info.getBlockState());
            }
        }
        return out;
    }

    public List<BlockState> getLayers() {
        return layers;
    }
}
