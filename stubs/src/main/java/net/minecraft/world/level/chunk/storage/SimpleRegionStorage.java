// Stand-in for Minecraft's SimpleRegionStorage: one kind of region data (entities, poi) under a folder.
package net.minecraft.world.level.chunk.storage;

import java.nio.file.Path;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ChunkPos;

public class SimpleRegionStorage {
    private final IOWorker worker;

    public SimpleRegionStorage(Path folder) {
        this.worker = new IOWorker(folder);
    }

    public void write(ChunkPos pos, CompoundTag tag) {
        worker.store(pos, tag);
    }

    public void flush() {
        worker.synchronize(true);
    }
}
