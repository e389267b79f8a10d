// Stand-in for Minecraft's ChunkHolder: one loaded chunk of the chunk map (every loaded chunk is full and ticking).
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;

public class ChunkHolder {
    private final LevelChunk chunk;

    public ChunkHolder(LevelChunk chunk) {
        this.chunk = chunk;
    }

    public LevelChunk getTickingChunk() {
        return chunk;
    }

    public ChunkAccess getLatestChunk() {
        return chunk;
    }
}
