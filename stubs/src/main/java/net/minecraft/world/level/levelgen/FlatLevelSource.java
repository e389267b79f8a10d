// Stand-in for Minecraft's FlatLevelSource: fills each new chunk with the settings' layers from the bottom of the level.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;

public class FlatLevelSource extends ChunkGenerator {
    private final FlatLevelGeneratorSettings settings;

    public FlatLevelSource(FlatLevelGeneratorSettings settings) {
        this.settings = settings;
    }

    @Override
    protected MapCodec<? extends ChunkGenerator> codec() {
        // Throws instead of returning the flat generator's codec as Minecraft does, so this
        // generator cannot be encoded.
        throw new UnsupportedOperationException("The stand-in only reads mod generators from dimension data");
    }

    @Override
    public CompletableFuture<ChunkAccess> fillFromNoise(Blender blender, RandomState randomState, StructureManager structureManager, ChunkAccess chunk) {
        List<BlockState> layers = settings.getLayers();
        int count = Math.min(layers.size(), chunk.getMaxBuildHeight() - chunk.getMinBuildHeight());
        for (int i = 0; i < count; i++) {
            BlockState state = layers.get(i);
            if (state == null || state.isAir()) {
                continue;
            }
            int y = chunk.getMinBuildHeight() + i;
            LevelChunkSection section = chunk.getSections()[chunk.getSectionIndex(y)];
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    section.setBlockState(x, y & 15, z, state, false);
                }
            }
        }
        Heightmap.primeHeightmaps(chunk, java.util.EnumSet.allOf(Heightmap.Types.class));
        return CompletableFuture.completedFuture(chunk);
    }
}
