package com.quarivan.creativesandbox.client;

import com.quarivan.creativesandbox.Config;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

/**
 * Client-only config refresh after banned-list save.
 */
public final class ClientConfigHooks {
    private ClientConfigHooks() {
    }

    /**
     * After the banned list is written from the config screen, reload {@link Config} on the
     * integrated server thread.
     */
    public static void afterBannedListWritten() {
        Minecraft mc = Minecraft.getInstance();
        // Only a singleplayer game has a local server to reload. The reload is queued on that
        // server's thread, not run on the render thread.
        if (mc.hasSingleplayerServer()) {
            mc.getSingleplayerServer().execute(Config::reload);
        }
    }

    /**
     * True when there is a local player but no integrated server.
     */
    public static boolean isLikelyDedicatedOrNoIntegratedServer() {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer p = mc.player;
        // False on the title screen, where player is null. When true, afterBannedListWritten
        // reloaded nothing.
        return p != null && mc.getSingleplayerServer() == null;
    }
}
