// Stand-in for Minecraft's StructureManager (no structures are placed by the stand-in).
package net.minecraft.world.level;

public class StructureManager {
}
