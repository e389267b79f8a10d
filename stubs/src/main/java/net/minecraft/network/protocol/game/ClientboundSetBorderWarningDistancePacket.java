// Stand-in for Minecraft's ClientboundSetBorderWarningDistancePacket: the new warning distance of the border.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.border.WorldBorder;

public record ClientboundSetBorderWarningDistancePacket(int warningBlocks) implements Packet<Object> {
    public ClientboundSetBorderWarningDistancePacket(WorldBorder border) {
        this(border.getWarningBlocks());
    }
}
