// Stand-in for Minecraft's ChunkStorage: the chunk region data of a level.
package net.minecraft.world.level.chunk.storage;

import java.nio.file.Path;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ChunkPos;

public class ChunkStorage {
    private final IOWorker worker;

    public ChunkStorage(Path regionFolder) {
        this.worker = new IOWorker(regionFolder);
    }

    public void write(ChunkPos pos, CompoundTag tag) {
        worker.store(pos, tag);
    }

    public void flushWorker() {
        worker.synchronize(true);
    }
}
