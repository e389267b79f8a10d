// Stand-in for Minecraft's LevelChunk: a loaded chunk of a level.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class LevelChunk extends ChunkAccess {
    private final Map<BlockPos, Object> blockEntities = new HashMap<>();

    public LevelChunk(Level level, ChunkPos pos) {
        super(pos, level.dimensionType().minY(), level.dimensionType().height(), null);
    }

    public void clearAllBlockEntities() {
        // Only empties the map, where Minecraft also marks each block entity removed.
        blockEntities.clear();
    }
}
