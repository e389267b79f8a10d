// Stand-in for Minecraft's Blender (no blending in the stand-in).
package net.minecraft.world.level.levelgen.blending;

public class Blender {
    public static Blender empty() {
        return new Blender();
    }
}
