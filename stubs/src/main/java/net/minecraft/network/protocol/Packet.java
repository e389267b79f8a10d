// Stand-in for Minecraft's network Packet (packets are kept as objects, never written to a socket).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
