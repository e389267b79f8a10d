// Stand-in for Minecraft's ClientboundSetBorderSizePacket: the new size of the border.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.border.WorldBorder;

public record ClientboundSetBorderSizePacket(double size) implements Packet<Object> {
    public ClientboundSetBorderSizePacket(WorldBorder border) {
        this(border.getSize());
    }
}
