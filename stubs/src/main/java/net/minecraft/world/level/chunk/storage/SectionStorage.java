// Stand-in for Minecraft's SectionStorage: per-section data with a dirty set, saved under its folder.
package net.minecraft.world.level.chunk.storage;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.nio.file.Path;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ChunkPos;

public class SectionStorage<R> {
    private final SimpleRegionStorage simpleRegionStorage;
    private final Long2ObjectMap<Optional<R>> storage = new Long2ObjectOpenHashMap<>();
    private final LongSet dirty = new LongOpenHashSet();

    public SectionStorage(Path folder) {
        this.simpleRegionStorage = new SimpleRegionStorage(folder);
    }

    /** Writes every dirty chunk's sections (the stand-in stores no section data, so an empty tag). */
    public void flushAll() {
        for (long chunk : dirty) {
            simpleRegionStorage.write(new ChunkPos((int) chunk, (int) (chunk >> 32)), new CompoundTag());
        }
        dirty.clear();
        simpleRegionStorage.flush();
    }
}
