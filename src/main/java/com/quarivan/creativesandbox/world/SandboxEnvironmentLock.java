/*
 * Keeps the creative sandbox at noon and free of rain in two halves: server-side weather state is
 * cleared through prepareCreativeLevel and enforce, and clients are told the fixed time and
 * weather through the sync methods. Each entry point first checks that the level is the creative
 * dimension, and the time and weather parts run only when their own config flag is set. refreshAll
 * runs preparation, enforcement and client sync in that order on the creative level.
 */
package com.quarivan.creativesandbox.world;

import com.quarivan.creativesandbox.Config;
import com.quarivan.creativesandbox.CreativeSandbox;

import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.network.protocol.game.ClientboundSetTimePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.payload.ClientboundCustomSetTimePayload;

/**
 * Locks the creative sandbox to perpetual noon and blocks rain there.
 */
public final class SandboxEnvironmentLock {
    /**
     * 6000 is noon in a 24000-tick day, and 0.25 is the same point as a fraction of the day (6000
     * / 24000).
     */
    private static final long NOON_TICK = 6000L;
    private static final float NOON_FRACTION = 0.25F;

    private SandboxEnvironmentLock() {
    }

    /**
     * Clears the weather in the sandbox dimension when the weather lock is enabled.
     */
    public static void prepareCreativeLevel(ServerLevel level) {
        if (!CreativeSandbox.isCreativeDimension(level)) {
            return;
        }
        if (Config.lockSandboxWeather) {
            clearWeather(level);
        }
    }

    /**
     * Alias for {@link #prepareCreativeLevel(ServerLevel)}.
     */
    public static void applyRules(ServerLevel level) {
        prepareCreativeLevel(level);
    }

    /**
     * Hard-stop any rain or thunder that has started.
     */
    public static void enforce(ServerLevel level) {
        if (!CreativeSandbox.isCreativeDimension(level)) {
            return;
        }
        // Acts only once rain or thunder has started to rise, so clearing happens on demand.
        if (Config.lockSandboxWeather && (level.rainLevel > 0.0F || level.thunderLevel > 0.0F)) {
            clearWeather(level);
        }
    }

    private static void clearWeather(ServerLevel level) {
        // Requests 72000 ticks of clear weather with no rain or thunder time; the level fields
        // below are also zeroed, current and previous-tick alike, so no rain remains this tick.
        level.setWeatherParameters(72000, 0, false, false);
        level.rainLevel = 0.0F;
        level.thunderLevel = 0.0F;
        level.oRainLevel = 0.0F;
        level.oThunderLevel = 0.0F;
    }

    public static void refreshAll(MinecraftServer server) {
        ServerLevel creative = server.getLevel(CreativeSandbox.CREATIVE_DIMENSION_KEY);
        if (creative != null) {
            prepareCreativeLevel(creative);
            enforce(creative);
            syncToPlayers(creative);
        }
    }

    public static void syncToPlayer(ServerPlayer player) {
        // Players outside the sandbox, or in a level that is not a server level, are sent nothing.
        if (!CreativeSandbox.isSandboxDimension(player.level())
                || !(player.level() instanceof ServerLevel level)) {
            return;
        }
        syncTimeAndWeather(player, level);
    }

    public static void syncToPlayers(ServerLevel level) {
        if (!CreativeSandbox.isCreativeDimension(level)) {
            return;
        }
        for (ServerPlayer player : level.players()) {
            syncTimeAndWeather(player, level);
        }
    }

    private static void syncTimeAndWeather(ServerPlayer player, ServerLevel level) {
        if (Config.creativeEternalNoon) {
            long gameTime = level.getGameTime();
            // Clients that registered the NeoForge time payload get the variant that also carries
            // the day fraction; others get the vanilla time packet with the same game time and
            // noon tick.
            if (player.connection.hasChannel(ClientboundCustomSetTimePayload.TYPE)) {
                player.connection.send(new ClientboundCustomSetTimePayload(
                        gameTime, NOON_TICK, false, NOON_FRACTION, 0.0F));
            } else {
                player.connection.send(new ClientboundSetTimePacket(gameTime, NOON_TICK, false));
            }
        }
        if (Config.lockSandboxWeather) {
            // A stop-rain event plus zero rain and thunder levels makes the client drop any
            // weather it was still showing.
            player.connection.send(new ClientboundGameEventPacket(ClientboundGameEventPacket.STOP_RAINING, 0.0F));
            player.connection.send(new ClientboundGameEventPacket(ClientboundGameEventPacket.RAIN_LEVEL_CHANGE, 0.0F));
            player.connection.send(new ClientboundGameEventPacket(ClientboundGameEventPacket.THUNDER_LEVEL_CHANGE, 0.0F));
        }
    }
}
