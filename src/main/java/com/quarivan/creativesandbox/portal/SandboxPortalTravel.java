package com.quarivan.creativesandbox.portal;

import com.quarivan.creativesandbox.Config;
import com.quarivan.creativesandbox.CreativeSandbox;
import com.quarivan.creativesandbox.PlayerCreativeState;
import com.quarivan.creativesandbox.world.SandboxWorldReset;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;

/**
 * Portal teleports between the creative and normal sides, unless allowPortal is off or a sandbox
 * reset is in progress.
 * <p>
 * Uses this mod's own in-portal dwell timer: each player accumulates ticks while inside a portal and is
 * teleported once the count reaches the game-rule portal delay.
 */
public final class SandboxPortalTravel {
    private static final Map<UUID, Integer> PORTAL_TICKS = new ConcurrentHashMap<>();
    private static final Set<UUID> INSIDE_THIS_TICK = ConcurrentHashMap.newKeySet();

    private SandboxPortalTravel() {
    }

    /** Called for each server tick the player is inside a portal. */
    public static void onInsidePortal(ServerPlayer player) {
        if (!Config.allowPortal || SandboxWorldReset.isInProgress()) {
            return;
        }
        if (player.isOnPortalCooldown()) {
            return; // still on portal cooldown; don't touch our timer
        }
        UUID id = player.getUUID();
        INSIDE_THIS_TICK.add(id);
        int ticks = PORTAL_TICKS.merge(id, 1, Integer::sum);
        if (ticks >= delayTicks(player)) {
            PORTAL_TICKS.put(id, 0);
            // Cooldown keeps the player from being sent straight back while standing in the destination portal.
            player.setPortalCooldown();
            teleport(player);
        }
    }

    /**
     * Called once per server tick. Players who were in a portal this tick keep their count; everyone else's
     * count decays instead of resetting at once, and is dropped when it reaches zero.
     */
    public static void endServerTick() {
        PORTAL_TICKS.keySet().removeIf(id -> {
            if (INSIDE_THIS_TICK.contains(id)) {
                return false;
            }
            // Decay by 4 ticks for each tick spent outside a portal.
            int next = PORTAL_TICKS.getOrDefault(id, 0) - 4;
            if (next <= 0) {
                return true;
            }
            PORTAL_TICKS.put(id, next);
            return false;
        });
        INSIDE_THIS_TICK.clear();
    }

    public static void clear(ServerPlayer player) {
        UUID id = player.getUUID();
        PORTAL_TICKS.remove(id);
        INSIDE_THIS_TICK.remove(id);
    }

    /**
     * Nether portal delay game rule: the creative one for invulnerable players, the default one otherwise;
     * at least one tick.
     */
    private static int delayTicks(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        int rule = level.getGameRules().getInt(player.getAbilities().invulnerable
                ? GameRules.RULE_PLAYERS_NETHER_PORTAL_CREATIVE_DELAY
                : GameRules.RULE_PLAYERS_NETHER_PORTAL_DEFAULT_DELAY);
        return Math.max(1, rule);
    }

    private static void teleport(ServerPlayer player) {
        PlayerCreativeState st = PlayerCreativeState.get(player);
        if (CreativeSandbox.isCreativeDimension(player.serverLevel())) {
            st.goNormal();
        } else {
            st.goCreative();
        }
    }
}
