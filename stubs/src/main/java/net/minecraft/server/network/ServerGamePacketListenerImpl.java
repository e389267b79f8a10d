// Stand-in for Minecraft's ServerGamePacketListenerImpl: keeps what the server sent to the player, and the client's payload channels.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.payload.ClientboundCustomSetTimePayload;

public class ServerGamePacketListenerImpl {
    private final List<Object> sent = new ArrayList<>();
    /** A NeoForge client knows NeoForge's own payloads. */
    private final Set<ResourceLocation> channels = new HashSet<>(Set.of(ClientboundCustomSetTimePayload.TYPE.id()));

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
    }

    public void send(Packet<?> packet) {
        sent.add(packet);
    }

    public void send(CustomPacketPayload payload) {
        sent.add(payload);
    }

    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return channels.contains(type.id());
    }

    public Set<ResourceLocation> channels() {
        return channels;
    }

    /** Everything sent so far, oldest first. */
    public List<Object> sent() {
        return sent;
    }
}
