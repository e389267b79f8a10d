/*
 * Carries a one-byte travel intent from client to server, where it moves the sending player to the
 * creative or normal side through that player's PlayerCreativeState, provided hotkey teleports are
 * allowed.
 */
package com.quarivan.creativesandbox.network;

import com.quarivan.creativesandbox.Config;
import com.quarivan.creativesandbox.PlayerCreativeState;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-to-server: go to the creative side, or return to the normal side.
 */
public record SandboxTravelPayload(byte intent) implements CustomPacketPayload {
    /**
     * Intent codes sent on the wire; any other byte is decoded but ignored by the handler.
     */
    public static final byte TO_CREATIVE = 1;
    public static final byte TO_NORMAL = 2;

    public static final Type<SandboxTravelPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("creativesandbox", "sandbox_travel")
    );

    /**
     * The codec writes and reads exactly one raw byte, the intent.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SandboxTravelPayload> STREAM_CODEC = StreamCodec.of(
            (buf, p) -> buf.writeByte(p.intent()),
            buf -> new SandboxTravelPayload(buf.readByte())
    );

    public static void handleOnServer(final SandboxTravelPayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            // Checked when the queued work runs, not when the packet arrives.
            if (!Config.allowHotkeyTeleports) {
                return;
            }
            Player player = context.player();
            // Only server players have a creative state to switch, so any other player object is
            // dropped.
            if (!(player instanceof ServerPlayer sender)) {
                return;
            }
            PlayerCreativeState st = PlayerCreativeState.get(sender);
            if (payload.intent == TO_CREATIVE) {
                st.goCreative();
            } else if (payload.intent == TO_NORMAL) {
                st.goNormal();
            }
        });
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
