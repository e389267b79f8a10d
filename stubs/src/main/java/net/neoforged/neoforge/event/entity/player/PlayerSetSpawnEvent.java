// Stand-in for NeoForge's PlayerSetSpawnEvent: cancelling keeps the old respawn point.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.ICancellableEvent;

public class PlayerSetSpawnEvent extends PlayerEvent implements ICancellableEvent {
    private final ResourceKey<Level> spawnLevel;

    /**
     * Ignores newSpawn and forced, unlike NeoForge's getNewSpawn and isForced.
     */
    public PlayerSetSpawnEvent(Player player, ResourceKey<Level> spawnLevel, BlockPos newSpawn, boolean forced) {
        super(player);
        this.spawnLevel = spawnLevel;
    }

    public ResourceKey<Level> getSpawnLevel() {
        return spawnLevel;
    }
}
