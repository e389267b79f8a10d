/*
 * Keeps one IPlayerDataProcessor.Target per player UUID as saved data in the overworld, written as
 * a flat tag mapping UUID strings to target names. Changes through put mark the data dirty so the
 * storage saves them.
 */
package com.quarivan.creativesandbox.storage;

import com.quarivan.creativesandbox.data.IPlayerDataProcessor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/** Per-player {@link IPlayerDataProcessor.Target}, saved in the overworld's data storage. */
public final class OverworldPlayerTargets extends SavedData {
    private static final String DATA_ID = "creativesandbox_overworld_targets";
    private final Map<UUID, IPlayerDataProcessor.Target> map = new HashMap<>();

    OverworldPlayerTargets() {
    }

    public static OverworldPlayerTargets get(ServerLevel overworld) {
        // computeIfAbsent returns the cached instance, or loads it from disk under DATA_ID, or
        // creates an empty one if nothing is saved.
        return overworld.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(OverworldPlayerTargets::new, OverworldPlayerTargets::fromDisk),
                DATA_ID);
    }

    private static OverworldPlayerTargets fromDisk(CompoundTag tag, HolderLookup.Provider provider) {
        return fromNbt(tag);
    }

    private static OverworldPlayerTargets fromNbt(CompoundTag tag) {
        OverworldPlayerTargets d = new OverworldPlayerTargets();
        for (String key : tag.getAllKeys()) {
            // Both a key that is not a UUID and a value that names no Target constant throw
            // IllegalArgumentException, so only that entry is dropped and the rest still load.
            try {
                UUID id = UUID.fromString(key);
                IPlayerDataProcessor.Target t = IPlayerDataProcessor.Target.valueOf(tag.getString(key));
                d.map.put(id, t);
            } catch (IllegalArgumentException ignored) {
                // skip malformed entries
            }
        }
        return d;
    }

    public void put(UUID id, IPlayerDataProcessor.Target t) {
        map.put(id, t);
        this.setDirty();
    }

    /** null if no target is stored for this player. */
    public IPlayerDataProcessor.Target get(UUID id) {
        return map.get(id);
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        for (var e : map.entrySet()) {
            // Each entry is stored as the enum constant name, matching the valueOf lookup on load.
            tag.putString(e.getKey().toString(), e.getValue().name());
        }
        return tag;
    }
}
