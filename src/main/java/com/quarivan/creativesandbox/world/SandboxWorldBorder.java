/*
 * Sets the creative sandbox world border from the configured extent and pushes it to players in
 * that dimension. apply centres the border at the origin, sizes it, then syncs. refreshAll finds
 * the creative level and applies. applyExtentOnServer clamps a new extent, stores and saves it,
 * then refreshes so the change takes effect at once.
 */
package com.quarivan.creativesandbox.world;

import com.quarivan.creativesandbox.Config;
import com.quarivan.creativesandbox.CreativeSandbox;

import net.minecraft.network.protocol.game.ClientboundInitializeBorderPacket;
import net.minecraft.network.protocol.game.ClientboundSetBorderCenterPacket;
import net.minecraft.network.protocol.game.ClientboundSetBorderSizePacket;
import net.minecraft.network.protocol.game.ClientboundSetBorderWarningDelayPacket;
import net.minecraft.network.protocol.game.ClientboundSetBorderWarningDistancePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.util.Mth;
import net.minecraft.world.level.border.WorldBorder;

/**
 * Applies a fixed world border on the creative sandbox dimension (client HUD included).
 */
public final class SandboxWorldBorder {
    private SandboxWorldBorder() {
    }

    public static void apply(ServerLevel level) {
        if (!CreativeSandbox.isCreativeDimension(level)) {
            return;
        }
        WorldBorder border = level.getWorldBorder();
        border.setCenter(0.0D, 0.0D);
        border.setWarningTime(15);
        border.setWarningBlocks(5);

        // The extent is a half-width from the origin: 1000 gives a size of 2000, spanning -1000 to
        // 1000 on both axes, while 0 or below uses the border's largest size.
        int extent = Config.sandboxWorldBorderExtent;
        double targetSize = extent <= 0
                ? WorldBorder.MAX_SIZE
                : 2.0D * extent;
        border.setSize(targetSize);

        syncBorderToPlayers(level);
    }

    public static void syncBorderToPlayers(ServerLevel level) {
        if (!CreativeSandbox.isCreativeDimension(level)) {
            return;
        }
        WorldBorder border = level.getWorldBorder();
        for (ServerPlayer player : level.players()) {
            ServerGamePacketListenerImpl connection = player.connection;
            connection.send(new ClientboundSetBorderCenterPacket(border));
            connection.send(new ClientboundSetBorderSizePacket(border));
            connection.send(new ClientboundSetBorderWarningDelayPacket(border));
            connection.send(new ClientboundSetBorderWarningDistancePacket(border));
            // The initialize packet repeats the full border state after the separate updates.
            connection.send(new ClientboundInitializeBorderPacket(border));
        }
    }

    public static void refreshAll(MinecraftServer server) {
        ServerLevel creative = server.getLevel(CreativeSandbox.CREATIVE_DIMENSION_KEY);
        // When the level is found by its key, the scan over all levels is skipped.
        if (creative != null) {
            apply(creative);
            return;
        }
        for (ServerLevel level : server.getAllLevels()) {
            if (CreativeSandbox.isCreativeDimension(level)) {
                apply(level);
            }
        }
    }

    /**
     * Sets the extent on the spec and re-applies the border immediately.
     */
    public static void applyExtentOnServer(MinecraftServer server, int extent) {
        // Clamping keeps the stored value within 0 to 30,000,000; for example, -5 becomes 0, which
        // apply turns into the maximum border.
        int clamped = Mth.clamp(extent, 0, 30_000_000);
        Config.SANDBOX_WORLD_BORDER_EXTENT.set(clamped);
        // The cached field must change before refreshAll, because apply reads it rather than the
        // spec.
        Config.sandboxWorldBorderExtent = clamped;
        Config.saveCommonToDisk();
        refreshAll(server);
    }
}
