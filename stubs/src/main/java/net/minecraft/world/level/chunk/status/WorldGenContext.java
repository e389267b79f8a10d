// Stand-in for Minecraft's WorldGenContext: what chunk generation works with; its generator fills new chunks.
package net.minecraft.world.level.chunk.status;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ThreadedLevelLightEngine;
import net.minecraft.util.thread.ProcessorMailbox;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public record WorldGenContext(ServerLevel level, ChunkGenerator generator, StructureTemplateManager structureManager,
                              ThreadedLevelLightEngine lightEngine, ProcessorMailbox<Runnable> mainThreadMailBox) {
}
