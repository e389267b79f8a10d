// Stand-in for Minecraft's PlayerAdvancements: granted criteria per advancement, posting AdvancementProgressEvent.
package net.minecraft.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AdvancementEvent;

public class PlayerAdvancements {
    private final ServerPlayer player;
    private final Map<AdvancementHolder, Set<String>> progress = new HashMap<>();

    public PlayerAdvancements(ServerPlayer player) {
        this.player = player;
    }

    public Set<String> getGrantedCriteria(AdvancementHolder advancement) {
        return progress.computeIfAbsent(advancement, a -> new HashSet<>());
    }

    /**
     * Any criterion name is accepted here, and nothing happens when an advancement completes;
     * Minecraft grants only the advancement's own criteria, then its rewards.
     */
    public boolean award(AdvancementHolder advancement, String criterion) {
        if (!getGrantedCriteria(advancement).add(criterion)) {
            return false;
        }
        NeoForge.EVENT_BUS.post(new AdvancementEvent.AdvancementProgressEvent(player, advancement, criterion,
                AdvancementEvent.AdvancementProgressEvent.ProgressType.GRANT));
        return true;
    }

    public boolean revoke(AdvancementHolder advancement, String criterion) {
        if (!getGrantedCriteria(advancement).remove(criterion)) {
            return false;
        }
        NeoForge.EVENT_BUS.post(new AdvancementEvent.AdvancementProgressEvent(player, advancement, criterion,
                AdvancementEvent.AdvancementProgressEvent.ProgressType.REVOKE));
        return true;
    }
}
