// Stand-in for Minecraft's ChunkMap: the loaded chunks of a level, generated with the world-gen context's generator, saved to region files.
package net.minecraft.server.level;

import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;

import java.nio.file.Path;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.thread.ProcessorMailbox;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.chunk.status.WorldGenContext;
import net.minecraft.world.level.chunk.storage.ChunkStorage;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class ChunkMap extends ChunkStorage {
    private final ServerLevel level;
    private final Long2ObjectLinkedOpenHashMap<ChunkHolder> visibleChunkMap = new Long2ObjectLinkedOpenHashMap<>();
    private WorldGenContext worldGenContext;
    private final RandomState randomState;
    private ChunkGeneratorStructureState chunkGeneratorState;
    private final PoiManager poiManager;

    public ChunkMap(ServerLevel level, Path dimensionFolder, ChunkGenerator generator) {
        super(dimensionFolder.resolve("region"));
        this.level = level;
        this.worldGenContext = new WorldGenContext(level, generator, new StructureTemplateManager(), new ThreadedLevelLightEngine(),
                new ProcessorMailbox<>(Runnable::run));
        this.randomState = new RandomState(level.getSeed());
        this.chunkGeneratorState = generator.createState(level.registryAccess().lookupOrThrow(Registries.STRUCTURE_SET), randomState, level.getSeed());
        this.poiManager = new PoiManager(dimensionFolder.resolve("poi"));
    }

    public ChunkGenerator generator() {
        return worldGenContext.generator();
    }

    public PoiManager getPoiManager() {
        return poiManager;
    }

    LevelChunk getChunkNow(int x, int z) {
        ChunkHolder holder = visibleChunkMap.get(new ChunkPos(x, z).toLong());
        return holder == null ? null : holder.getTickingChunk();
    }

    /** Loads the chunk, generating it with the current generator when it is new. */
    LevelChunk getOrGenerate(int x, int z) {
        LevelChunk chunk = getChunkNow(x, z);
        if (chunk == null) {
            chunk = new LevelChunk(level, new ChunkPos(x, z));
            // Only the noise step runs, at once, with an empty blender; Minecraft takes a new
            // chunk through its full status pipeline, with structures, surface, carvers and
            // features.
            worldGenContext.generator().fillFromNoise(Blender.empty(), randomState, level.structureManager(), chunk);
            chunk.setUnsaved(true);
            // Chunks stay loaded once made; there are no tickets and no unloading.
            visibleChunkMap.put(chunk.getPos().toLong(), new ChunkHolder(chunk));
        }
        return chunk;
    }

    protected Iterable<ChunkHolder> getChunks() {
        return visibleChunkMap.values();
    }

    /** Writes every unsaved loaded chunk; with flush the writes reach the region files at once. */
    protected void saveAllChunks(boolean flush) {
        for (ChunkHolder holder : getChunks()) {
            LevelChunk chunk = holder.getTickingChunk();
            if (chunk.isUnsaved()) {
                write(chunk.getPos(), serialize(chunk));
                chunk.setUnsaved(false);
            }
        }
        if (flush) {
            flushWorker();
        }
    }

    /** Chunk NBT: each section as a palette of block ids and one palette index per block. */
    private static CompoundTag serialize(LevelChunk chunk) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("xPos", chunk.getPos().x);
        tag.putInt("zPos", chunk.getPos().z);
        ListTag sections = new ListTag();
        LevelChunkSection[] all = chunk.getSections();
        for (int i = 0; i < all.length; i++) {
            ListTag palette = new ListTag();
            java.util.List<BlockState> seen = new java.util.ArrayList<>();
            int[] data = new int[4096];
            for (int index = 0; index < 4096; index++) {
                BlockState state = all[i].getBlockState(index & 15, index >> 8, (index >> 4) & 15);
                int at = seen.indexOf(state);
                if (at < 0) {
                    at = seen.size();
                    seen.add(state);
                    // Palette entries hold only the block id, so two states of one block give two
                    // equal entries and their properties are lost; Minecraft writes block_states
                    // with Name and Properties and a packed long array.
                    palette.add(StringTag.valueOf(BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString()));
                }
                data[index] = at;
            }
            CompoundTag section = new CompoundTag();
            section.putByte("Y", (byte) ((chunk.getMinBuildHeight() >> 4) + i));
            section.put("palette", palette);
            section.put("data", new net.minecraft.nbt.IntArrayTag(data));
            sections.add(section);
        }
        tag.put("sections", sections);
        return tag;
    }
}
