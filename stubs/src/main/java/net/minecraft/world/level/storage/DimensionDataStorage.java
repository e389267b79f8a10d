// Stand-in for Minecraft's DimensionDataStorage: SavedData by name, read from and written to <dimension>/data/<name>.dat.
package net.minecraft.world.level.storage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Path folder;
    private final HolderLookup.Provider registries;

    public DimensionDataStorage(Path folder, HolderLookup.Provider registries) {
        this.folder = folder;
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> {
            Path file = folder.resolve(n + ".dat");
            if (Files.isRegularFile(file)) {
                try (DataInputStream in = new DataInputStream(Files.newInputStream(file))) {
                    return factory.deserializer().apply(NbtIo.read(in), registries);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            return factory.constructor().get();
        });
    }

    public void save() {
        try {
            for (Map.Entry<String, SavedData> e : cache.entrySet()) {
                if (e.getValue().isDirty()) {
                    Files.createDirectories(folder);
                    try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(folder.resolve(e.getKey() + ".dat")))) {
                        // Writes the tag straight to a plain stream, with no gzip and no wrapping
                        // data tag, both of which Minecraft's saved .dat files have.
                        e.getValue().save(new CompoundTag(), registries).write(out);
                    }
                    e.getValue().setDirty(false);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
