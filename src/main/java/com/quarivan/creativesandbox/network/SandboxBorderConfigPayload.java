/*
 * Carries one integer border extent from client to server, where it is applied to the sandbox
 * world border if the sender has enough permission.
 */
package com.quarivan.creativesandbox.network;

import com.quarivan.creativesandbox.world.SandboxWorldBorder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-to-server: apply a new sandbox world border extent. Only a sender with permission level 2
 * (an operator) changes it.
 */
public record SandboxBorderConfigPayload(int extent) implements CustomPacketPayload {
    public static final Type<SandboxBorderConfigPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("creativesandbox", "sandbox_border_config"));

    /**
     * The extent is written as a variable-length int, so small values take fewer bytes; composite
     * maps the single field back through the record constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SandboxBorderConfigPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT,
            SandboxBorderConfigPayload::extent,
            SandboxBorderConfigPayload::new
    );

    public static void handleOnServer(final SandboxBorderConfigPayload payload, final IPayloadContext context) {
        // enqueueWork moves the change onto the server's main thread, since network handlers may
        // run off it.
        context.enqueueWork(() -> {
            MinecraftServer server = context.player().getServer();
            // A request with no server or from a sender below permission level 2 is dropped
            // silently, with no reply.
            if (server != null && context.player().hasPermissions(2)) {
                SandboxWorldBorder.applyExtentOnServer(server, payload.extent());
            }
        });
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
