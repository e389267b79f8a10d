// Stand-in for Minecraft's ChunkGeneratorStructureState: the generator's structure placement state (no structures here).
package net.minecraft.world.level.chunk;

public record ChunkGeneratorStructureState(ChunkGenerator generator, long seed) {
}
