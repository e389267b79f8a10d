// Stand-in for Minecraft's ClientboundSetBorderCenterPacket: the new centre of the border.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.border.WorldBorder;

public record ClientboundSetBorderCenterPacket(double newCenterX, double newCenterZ) implements Packet<Object> {
    public ClientboundSetBorderCenterPacket(WorldBorder border) {
        this(border.getCenterX(), border.getCenterZ());
    }
}
