// Stand-in for Minecraft's ClientboundSetBorderWarningDelayPacket: the new warning time of the border.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.border.WorldBorder;

public record ClientboundSetBorderWarningDelayPacket(int warningDelay) implements Packet<Object> {
    public ClientboundSetBorderWarningDelayPacket(WorldBorder border) {
        this(border.getWarningTime());
    }
}
