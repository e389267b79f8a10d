// Stand-in for Minecraft's SoundType (only the sound sets named).
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType GLASS = new SoundType();
}
