// Stand-in for Minecraft's Heightmap: the top non-air block of each column.
package net.minecraft.world.level.levelgen;

import java.util.Set;

import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunkSection;

public class Heightmap {
    public enum Types {
        WORLD_SURFACE_WG, WORLD_SURFACE, OCEAN_FLOOR_WG, OCEAN_FLOOR, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES
    }

    public static void primeHeightmaps(ChunkAccess chunk, Set<Types> types) {
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                updateColumn(chunk, x, z);
            }
        }
    }

    /** Stand-in only: recomputes one column, as the game updates its heightmaps on a block change. */
    public static void updateColumn(ChunkAccess chunk, int x, int z) {
        LevelChunkSection[] sections = chunk.getSections();
        int top = chunk.getMinBuildHeight();
        for (int y = chunk.getMaxBuildHeight() - 1; y >= chunk.getMinBuildHeight(); y--) {
            if (!sections[chunk.getSectionIndex(y)].getBlockState(x, y & 15, z).isAir()) {
                top = y + 1;
                break;
            }
        }
        chunk.heightmapData()[z << 4 | x] = top;
    }
}
