// Stand-in for Minecraft's RegionFileStorage: the open region files of one folder, 32x32 chunks each.
package net.minecraft.world.level.chunk.storage;

import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ChunkPos;

public final class RegionFileStorage implements AutoCloseable {
    private final Long2ObjectLinkedOpenHashMap<RegionFile> regionCache = new Long2ObjectLinkedOpenHashMap<>();
    private final Path folder;

    RegionFileStorage(Path folder) {
        this.folder = folder;
    }

    public void write(ChunkPos pos, CompoundTag tag) throws IOException {
        int rx = pos.x >> 5;
        int rz = pos.z >> 5;
        RegionFile file = regionCache.get(new ChunkPos(rx, rz).toLong());
        // The cache never evicts, so each region file opened stays open until close, where
        // Minecraft closes the oldest once 256 are open.
        if (file == null) {
            Files.createDirectories(folder);
            file = new RegionFile(folder.resolve("r." + rx + "." + rz + ".mca"));
            regionCache.put(new ChunkPos(rx, rz).toLong(), file);
        }
        file.write(pos, tag);
    }

    public void close() throws IOException {
        for (RegionFile file : regionCache.values()) {
            file.close();
        }
        regionCache.clear();
    }
}
