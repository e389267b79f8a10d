// Stand-in for Minecraft's StructureSet (none are registered).
package net.minecraft.world.level.levelgen.structure;

public class StructureSet {
}
