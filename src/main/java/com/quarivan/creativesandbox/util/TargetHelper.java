/*
 * Maps dimensions and players to the creative or normal player-data target. Dimension checks
 * compare against the creative dimension id only, so every other dimension counts as normal, and
 * stored per-player targets are read from the overworld's saved record, defaulting to normal.
 */
package com.quarivan.creativesandbox.util;

import com.quarivan.creativesandbox.CreativeSandbox;
import com.quarivan.creativesandbox.data.IPlayerDataProcessor;
import com.quarivan.creativesandbox.storage.OverworldPlayerTargets;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class TargetHelper {
    private TargetHelper() {}

    /**
     * True when both dimensions fall on the same side; for example, overworld and nether both map
     * to NORMAL, so the result is true.
     */
    public static boolean isSameTarget(ResourceLocation from, ResourceLocation to) {
        return dimensionTarget(from) == dimensionTarget(to);
    }

    public static IPlayerDataProcessor.Target dimensionTarget(ResourceLocation dim) {
        if (dim.equals(CreativeSandbox.CREATIVE_DIMENSION_ID)) {
            return IPlayerDataProcessor.Target.CREATIVE;
        }
        return IPlayerDataProcessor.Target.NORMAL;
    }

    public static IPlayerDataProcessor.Target extractTargetForPlayerUUID(ServerLevel overworld, UUID uuid) {
        IPlayerDataProcessor.Target t =
                OverworldPlayerTargets.get(overworld).get(uuid);
        // A player with no stored entry is treated as normal.
        return t != null ? t : IPlayerDataProcessor.Target.NORMAL;
    }

    /**
     * Returns the target the player is not currently in, judged by the level they are in right
     * now.
     */
    public static IPlayerDataProcessor.Target chooseOpposite(ServerPlayer player) {
        if (player.level().dimension().location().equals(CreativeSandbox.CREATIVE_DIMENSION_ID)) {
            return IPlayerDataProcessor.Target.NORMAL;
        }
        return IPlayerDataProcessor.Target.CREATIVE;
    }

}
