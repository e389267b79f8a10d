// Stand-in for Minecraft's EntityStorage: the entities of each chunk under the entities folder.
package net.minecraft.world.level.chunk.storage;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.nio.file.Path;

public class EntityStorage {
    private final SimpleRegionStorage simpleRegionStorage;
    private final LongSet emptyChunks = new LongOpenHashSet();

    public EntityStorage(Path folder) {
        this.simpleRegionStorage = new SimpleRegionStorage(folder);
    }

    public SimpleRegionStorage storage() {
        return simpleRegionStorage;
    }
}
