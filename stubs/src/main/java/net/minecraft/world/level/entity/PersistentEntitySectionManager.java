// Stand-in for Minecraft's PersistentEntitySectionManager: the level's entities and their storage.
package net.minecraft.world.level.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.chunk.storage.EntityStorage;

public class PersistentEntitySectionManager {
    private final EntityStorage permanentStorage;
    /**
     * A flat list, where Minecraft files entities by chunk section and loading status.
     */
    private final List<Entity> entities = new ArrayList<>();

    public PersistentEntitySectionManager(EntityStorage permanentStorage) {
        this.permanentStorage = permanentStorage;
    }

    public List<Entity> entities() {
        return entities;
    }

    public EntityStorage storage() {
        return permanentStorage;
    }
}
