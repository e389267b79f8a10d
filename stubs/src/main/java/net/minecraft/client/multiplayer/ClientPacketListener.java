// Stand-in for Minecraft's ClientPacketListener: the client's link to a server player; payloads are encoded, decoded and handed to the server.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class ClientPacketListener {
    private final ServerPlayer serverPlayer;
    private int received;

    public ClientPacketListener(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    public void send(CustomPacketPayload payload) {
        NetworkRegistry.sendToServer(serverPlayer, payload);
    }

    /** Chat lines the server sent since the last call. */
    public List<Component> receiveChat() {
        List<Component> lines = new ArrayList<>();
        List<Object> sent = serverPlayer.connection.sent();
        for (; received < sent.size(); received++) {
            if (sent.get(received) instanceof ClientboundSystemChatPacket chat) {
                lines.add(chat.content());
            }
        }
        return lines;
    }
}
