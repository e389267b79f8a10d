// Stand-in for Minecraft's ChunkAccess: a column of sections with its build height.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public abstract class ChunkAccess {
    protected final ChunkPos chunkPos;
    protected final LevelChunkSection[] sections;
    protected final int minY;
    protected final int[] heightmap = new int[256];
    private boolean unsaved;
    private boolean lightCorrect;

    protected ChunkAccess(ChunkPos pos, int minY, int height, Registry<Biome> biomes) {
        this.chunkPos = pos;
        this.minY = minY;
        this.sections = new LevelChunkSection[height >> 4];
        for (int i = 0; i < sections.length; i++) {
            sections[i] = new LevelChunkSection(biomes);
        }
    }

    public ChunkPos getPos() {
        return chunkPos;
    }

    public LevelChunkSection[] getSections() {
        return sections;
    }

    public int getMinBuildHeight() {
        return minY;
    }

    public int getMaxBuildHeight() {
        return minY + sections.length * 16;
    }

    public int getSectionIndex(int y) {
        return (y >> 4) - (minY >> 4);
    }

    public BlockState getBlockState(BlockPos pos) {
        int y = pos.getY();
        if (y < getMinBuildHeight() || y >= getMaxBuildHeight()) {
            return net.minecraft.world.level.block.Blocks.AIR.defaultBlockState();
        }
        return sections[getSectionIndex(y)].getBlockState(pos.getX() & 15, y & 15, pos.getZ() & 15);
    }

    public BlockState setBlockState(BlockPos pos, BlockState state, boolean moved) {
        int y = pos.getY();
        if (y < getMinBuildHeight() || y >= getMaxBuildHeight()) {
            return null;
        }
        unsaved = true;
        BlockState old = sections[getSectionIndex(y)].setBlockState(pos.getX() & 15, y & 15, pos.getZ() & 15, state, false);
        Heightmap.updateColumn(this, pos.getX() & 15, pos.getZ() & 15);
        return old;
    }

    /** Highest non-air y + 1 of a column, as the WORLD_SURFACE heightmap keeps it. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        // The type argument is ignored, so every heightmap type reads one shared array of top
        // non-air heights, where Minecraft keeps a separate heightmap for each type.
        return heightmap[(z & 15) << 4 | (x & 15)];
    }

    public int[] heightmapData() {
        return heightmap;
    }

    public void setUnsaved(boolean unsaved) {
        this.unsaved = unsaved;
    }

    public boolean isUnsaved() {
        return unsaved;
    }

    public void setLightCorrect(boolean lightCorrect) {
        this.lightCorrect = lightCorrect;
    }
}
