// Stand-in for Minecraft's PlacedFeature (flat lakes are not generated).
package net.minecraft.world.level.levelgen.placement;

public class PlacedFeature {
}
