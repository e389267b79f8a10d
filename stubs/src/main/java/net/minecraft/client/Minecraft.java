// Stand-in for Minecraft's client: the player, the open screen, the singleplayer server and the connection; ticks post ClientTickEvent.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;

    public final Font font = new Font();
    public LocalPlayer player;
    public Screen screen;
    private IntegratedServer singleplayerServer;
    private ClientPacketListener connection;
    private final List<Component> chat = new ArrayList<>();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Connects to a server as the given server-side player; the integrated server is null for a remote one. */
    public void join(IntegratedServer integrated, ServerPlayer serverPlayer) {
        singleplayerServer = integrated;
        connection = new ClientPacketListener(serverPlayer);
        player = new LocalPlayer(serverPlayer.level());
    }

    public void setScreen(Screen newScreen) {
        screen = newScreen;
        if (newScreen != null) {
            newScreen.init(this, 854, 480);
        }
    }

    public boolean hasSingleplayerServer() {
        return singleplayerServer != null;
    }

    public IntegratedServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public void addChat(Component line) {
        chat.add(line);
    }

    /** Every chat line shown so far, with those the server sent since the last look. */
    public List<Component> chatLines() {
        if (connection != null) {
            chat.addAll(connection.receiveChat());
        }
        return chat;
    }

    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
