// Stand-in for Minecraft's RandomState: the seeded noise state of a level (only the seed here).
package net.minecraft.world.level.levelgen;

public record RandomState(long seed) {
}
