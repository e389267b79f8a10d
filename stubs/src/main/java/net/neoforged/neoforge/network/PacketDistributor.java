// Stand-in for NeoForge's PacketDistributor: payloads from the client to its server.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Offers only sendToServer, unlike NeoForge, which also sends to players, dimensions and chunk
 * trackers.
 */
public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        ClientPacketListener connection = Minecraft.getInstance() == null ? null : Minecraft.getInstance().getConnection();
        if (connection == null) {
            throw new IllegalStateException("Cannot send serverbound payloads on the server");
        }
        connection.send(payload);
        for (CustomPacketPayload p : payloads) {
            connection.send(p);
        }
    }
}
