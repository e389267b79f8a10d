// Stand-in for NeoForge's ClientboundCustomSetTimePayload: the time sync with the day-time speed.
package net.neoforged.neoforge.network.payload;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Declares no STREAM_CODEC, unlike NeoForge's record.
 */
public record ClientboundCustomSetTimePayload(long gameTime, long dayTime, boolean gameRule, float dayTimeFraction, float dayTimePerTick)
        implements CustomPacketPayload {
    public static final Type<ClientboundCustomSetTimePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("neoforge", "custom_time_packet"));

    @Override
    public Type<ClientboundCustomSetTimePayload> type() {
        return TYPE;
    }
}
