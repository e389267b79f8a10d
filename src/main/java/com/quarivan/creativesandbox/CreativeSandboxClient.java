/*
 * Client-only entry point. It registers the config screen and two key mappings, F9 and F10 by
 * default, for sandbox travel. On each client tick it drains pending presses of those keys and
 * sends the server a travel payload with the requested direction. Two static methods send the same
 * payloads when other client code asks. Every sending path first checks
 * Config.allowHotkeyTeleports as held on the client.
 */
package com.quarivan.creativesandbox;

import com.quarivan.creativesandbox.client.gui.SandboxConfigHubScreen;
import com.quarivan.creativesandbox.network.SandboxTravelPayload;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

@Mod(value = CreativeSandbox.MODID, dist = Dist.CLIENT)
public final class CreativeSandboxClient {

    public CreativeSandboxClient(ModContainer container) {
        // NeoForge calls the factory with the mod container and the parent screen; the constructor
        // reference must take those two arguments.
        container.registerExtensionPoint(IConfigScreenFactory.class, SandboxConfigHubScreen::new);
    }

    @EventBusSubscriber(modid = CreativeSandbox.MODID, value = Dist.CLIENT)
    public static final class ClientEvents {

        /**
         * Assigned only when the key registration event fires, and null before that, which
         * onClientTick checks.
         */
        static KeyMapping teleportToSandboxKey;
        static KeyMapping teleportFromSandboxKey;

        private ClientEvents() {}

        @SubscribeEvent
        public static void registerKeys(RegisterKeyMappingsEvent event) {
            // The translation keys name the binding and its category in the controls menu. IN_GAME
            // limits the key to play, not GUI screens.
            teleportToSandboxKey = new KeyMapping(
                    "key.creativesandbox.teleport_in",
                    KeyConflictContext.IN_GAME,
                    InputConstants.Type.KEYSYM,
                    GLFW.GLFW_KEY_F9,
                    "key.categories.creativesandbox"
            );
            teleportFromSandboxKey = new KeyMapping(
                    "key.creativesandbox.teleport_out",
                    KeyConflictContext.IN_GAME,
                    InputConstants.Type.KEYSYM,
                    GLFW.GLFW_KEY_F10,
                    "key.categories.creativesandbox"
            );
            event.register(teleportToSandboxKey);
            event.register(teleportFromSandboxKey);
        }

        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {
            Minecraft mc = Minecraft.getInstance();
            if (teleportToSandboxKey == null || teleportFromSandboxKey == null) {
                return;
            }
            // Skips the tick when no player is in a world or any screen is open, so no packet is
            // sent from menus.
            if (mc.player == null || mc.screen != null) {
                return;
            }
            if (!Config.allowHotkeyTeleports) {
                return;
            }
            // consumeClick returns true once for each queued press. The loop therefore sends one
            // packet per press since the last tick, not at most one.
            while (teleportToSandboxKey.consumeClick()) {
                PacketDistributor.sendToServer(new SandboxTravelPayload(SandboxTravelPayload.TO_CREATIVE));
            }
            while (teleportFromSandboxKey.consumeClick()) {
                PacketDistributor.sendToServer(new SandboxTravelPayload(SandboxTravelPayload.TO_NORMAL));
            }
        }
    }

    /**
     * Sends the same payload and uses the same config gate as the F9 key path, for callers outside
     * the key handler.
     */
    public static void requestTeleportIntoSandboxFromClient() {
        if (Config.allowHotkeyTeleports) {
            PacketDistributor.sendToServer(new SandboxTravelPayload(SandboxTravelPayload.TO_CREATIVE));
        }
    }

    public static void requestTeleportOutOfSandboxFromClient() {
        if (Config.allowHotkeyTeleports) {
            PacketDistributor.sendToServer(new SandboxTravelPayload(SandboxTravelPayload.TO_NORMAL));
        }
    }
}
