// Stand-in for Minecraft's IOWorker: queues chunk writes and flushes them to the region files.
package net.minecraft.world.level.chunk.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ChunkPos;

public class IOWorker implements AutoCloseable {
    private final RegionFileStorage storage;
    private final Map<ChunkPos, CompoundTag> pendingWrites = new LinkedHashMap<>();

    public IOWorker(Path folder) {
        this.storage = new RegionFileStorage(folder);
    }

    public void store(ChunkPos pos, CompoundTag tag) {
        pendingWrites.put(pos, tag);
    }

    /**
     * Writes on the caller's thread and ignores flush, where Minecraft's IOWorker does its writes
     * on a background worker.
     */
    public void synchronize(boolean flush) {
        try {
            for (Map.Entry<ChunkPos, CompoundTag> e : pendingWrites.entrySet()) {
                storage.write(e.getKey(), e.getValue());
            }
            pendingWrites.clear();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void close() throws IOException {
        synchronize(true);
        storage.close();
    }
}
