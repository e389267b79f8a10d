// Stand-in for Minecraft's ClientboundSetBorderCenterPacket: the border values at the time it was made.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.border.WorldBorder;

public record ClientboundSetBorderCenterPacket(double centerX, double centerZ, double size, int warningTime, int warningBlocks) implements Packet<Object> {
    public ClientboundSetBorderCenterPacket(WorldBorder border) {
        this(border.getCenterX(), border.getCenterZ(), border.getSize(), border.getWarningTime(), border.getWarningBlocks());
    }
}
