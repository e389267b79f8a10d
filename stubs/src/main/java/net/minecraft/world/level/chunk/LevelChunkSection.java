// Stand-in for Minecraft's LevelChunkSection: 16x16x16 block states, air when unset.
package net.minecraft.world.level.chunk;

import net.minecraft.core.Registry;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunkSection {
    private final BlockState[] states = new BlockState[4096];

    public LevelChunkSection(Registry<Biome> biomes) {
    }

    public BlockState getBlockState(int x, int y, int z) {
        BlockState s = states[(y << 8) | (z << 4) | x];
        return s == null ? Blocks.AIR.defaultBlockState() : s;
    }

    /**
     * Ignores useLocks and keeps no count of non-air blocks, unlike Minecraft's palette-backed
     * section.
     */
    public BlockState setBlockState(int x, int y, int z, BlockState state, boolean useLocks) {
        BlockState old = getBlockState(x, y, z);
        states[(y << 8) | (z << 4) | x] = state;
        return old;
    }
}
