// Stand-in for Minecraft's ServerChunkCache: the level's chunk source.
package net.minecraft.server.level;

import java.nio.file.Path;

import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerChunkCache {
    public final ChunkMap chunkMap;

    public ServerChunkCache(ServerLevel level, Path dimensionFolder, ChunkGenerator generator) {
        this.chunkMap = new ChunkMap(level, dimensionFolder, generator);
    }

    public LevelChunk getChunkNow(int x, int z) {
        return chunkMap.getChunkNow(x, z);
    }

    public LevelChunk getChunk(int x, int z) {
        // Always generates a missing chunk; Minecraft's version takes a status and load flag.
        return chunkMap.getOrGenerate(x, z);
    }

    public ChunkGenerator getGenerator() {
        return chunkMap.generator();
    }

    public void save(boolean flush) {
        chunkMap.saveAllChunks(flush);
    }
}
