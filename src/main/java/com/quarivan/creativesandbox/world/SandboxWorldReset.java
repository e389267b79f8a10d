/*
 * Resets the sandbox dimension in place without unloading it. reset moves each online player out,
 * discards the remaining non-player entities and swaps the level's chunk generator for a flat
 * void-biome one. It then rebuilds every loaded chunk from the configured layers, releases
 * region-file handles and caches, deletes region, entity and POI data, and saves the rebuilt
 * chunks. A static flag stops resets from overlapping and is cleared in a finally block.
 * Reflection reaches private chunk-map fields and protected methods; most reflective steps catch
 * and log their own failures, so the remaining steps still run.
 */
package com.quarivan.creativesandbox.world;

import com.quarivan.creativesandbox.CreativeSandbox;
import com.quarivan.creativesandbox.PlayerCreativeState;
import com.quarivan.creativesandbox.portal.SandboxPortalTravel;

import it.unimi.dsi.fastutil.longs.LongSet;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ChunkHolder;
import net.minecraft.server.level.ChunkMap;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.chunk.ImposterProtoChunk;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.chunk.status.WorldGenContext;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.flat.FlatLayerInfo;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Resets the sandbox by rebuilding loaded in-memory chunks and wiping on-disk region data.
 * The dimension remains loaded.
 */
public final class SandboxWorldReset {
    /**
     * Set while a reset runs; compareAndSet in reset lets only one caller through at a time.
     */
    private static final AtomicBoolean IN_PROGRESS = new AtomicBoolean(false);

    private SandboxWorldReset() {
    }

    /**
     * True from the moment reset wins the flag until its finally block clears it, so other code
     * can hold off work on the sandbox meanwhile.
     */
    public static boolean isInProgress() {
        return IN_PROGRESS.get();
    }

    /**
     * Returns true only if every step through the environment setup finished without an uncaught
     * exception. It returns false if another reset holds the flag, if the dimension is not loaded,
     * or if anything throws. Evacuation runs before the dimension lookup, so players are moved out
     * even when the method then returns false for a missing level.
     */
    public static boolean reset(MinecraftServer server) {
        if (!IN_PROGRESS.compareAndSet(false, true)) {
            CreativeSandbox.LOGGER.warn("Sandbox reset already in progress");
            return false;
        }

        try {
            evacuateAll(server);

            ServerLevel level = server.getLevel(CreativeSandbox.CREATIVE_DIMENSION_KEY);
            if (level == null) {
                CreativeSandbox.LOGGER.warn("Cannot reset sandbox: dimension not loaded");
                return false;
            }

            discardNonPlayers(level);

            // Every rebuilt chunk and the new generator use the void biome, so no biome-specific
            // features appear after the reset.
            Holder<Biome> biome = server.registryAccess()
                    .registryOrThrow(Registries.BIOME)
                    .getHolderOrThrow(Biomes.THE_VOID);
            ChunkGenerator newGenerator = new ConfigurableFlatChunkGenerator(biome);

            // The generator is swapped before the rebuild, so chunks generated later match the
            // refilled ones instead of the previous terrain.
            replaceChunkGenerator(level, newGenerator);

            Registry<Biome> biomeRegistry = server.registryAccess().registryOrThrow(Registries.BIOME);
            // Expanded once and shared by all chunks, since every chunk receives the same column
            // of blocks.
            List<BlockState> layers = expandedLayers();
            List<LevelChunk> loaded = snapshotAllLoadedChunks(level);
            for (LevelChunk chunk : loaded) {
                refillFlatChunkFast(chunk, layers, biomeRegistry);
            }
            CreativeSandbox.LOGGER.info("Rebuilt {} loaded sandbox chunks", loaded.size());

            Path dimDir = dimensionDirectory(server);
            // Region files are closed and their caches emptied before deletion, so open handles do
            // not keep the files in place and later saves do not write through stale cached region
            // files.
            closeRegionCachesForWipe(level);

            if (dimDir != null && Files.isDirectory(dimDir)) {
                deleteRegionData(dimDir);
                CreativeSandbox.LOGGER.info("Wiped sandbox region data under {}", dimDir);
            }
            // Runs after the wipe so that the rebuilt chunks, which refillFlatChunkFast marked
            // unsaved, are written into fresh region files.
            persistWipedChunks(level);
            SandboxWorldBorder.apply(level);
            SandboxEnvironmentLock.prepareCreativeLevel(level);
            CreativeSandbox.LOGGER.info("Soft-reset creative sandbox dimension (ServerLevel retained)");
            return true;
        } catch (Exception e) {
            CreativeSandbox.LOGGER.error("Failed to reset sandbox dimension", e);
            return false;
        } finally {
            // Clearing the flag here runs on success, early return and exception alike, so a
            // failed reset never blocks the next one.
            IN_PROGRESS.set(false);
        }
    }

    private static void evacuateAll(MinecraftServer server) {
        // Iterates a copy, so the loop is unaffected if evacuation changes the server's player
        // list.
        for (ServerPlayer player : new ArrayList<>(server.getPlayerList().getPlayers())) {
            SandboxPortalTravel.clear(player);
            PlayerCreativeState.get(player).evacuateForWorldReset();
        }
    }

    private static void discardNonPlayers(ServerLevel level) {
        // Entities are gathered into a list first, so discarding them does not modify the
        // collection being iterated.
        List<Entity> entities = new ArrayList<>();
        level.getAllEntities().forEach(entities::add);
        for (Entity entity : entities) {
            if (!(entity instanceof ServerPlayer)) {
                entity.discard();
            }
        }
    }

    /**
     * Adds each holder's ticking chunk and latest full chunk to a LinkedHashSet, which drops the
     * duplicate when both are the same object and keeps holder order. If any reflective step
     * fails, it falls back to the 65×65 square of chunk coordinates from -32 to 32, so loaded
     * chunks outside that square are then not rebuilt.
     */
    private static List<LevelChunk> snapshotAllLoadedChunks(ServerLevel level) {
        ServerChunkCache cache = level.getChunkSource();
        Set<LevelChunk> chunks = new LinkedHashSet<>();
        try {
            ChunkMap chunkMap = cache.chunkMap;
            // getChunks is protected, so it is made accessible before the call.
            Method getChunks = ChunkMap.class.getDeclaredMethod("getChunks");
            getChunks.setAccessible(true);
            @SuppressWarnings("unchecked")
            Iterable<ChunkHolder> holders = (Iterable<ChunkHolder>) getChunks.invoke(chunkMap);
            for (ChunkHolder holder : holders) {
                LevelChunk ticking = holder.getTickingChunk();
                if (ticking != null) {
                    chunks.add(ticking);
                }
                // The latest chunk may still be a proto chunk that is mid-generation; asLevelChunk
                // yields null for it, so only full chunks are rebuilt.
                LevelChunk latest = asLevelChunk(holder.getLatestChunk());
                if (latest != null) {
                    chunks.add(latest);
                }
            }
        } catch (Exception e) {
            CreativeSandbox.LOGGER.warn("Could not enumerate all loaded chunks, falling back: {}", e.toString());
            for (int cx = -32; cx <= 32; cx++) {
                for (int cz = -32; cz <= 32; cz++) {
                    LevelChunk chunk = cache.getChunkNow(cx, cz);
                    if (chunk != null) {
                        chunks.add(chunk);
                    }
                }
            }
        }
        return new ArrayList<>(chunks);
    }

    @Nullable
    private static LevelChunk asLevelChunk(@Nullable ChunkAccess access) {
        if (access instanceof LevelChunk levelChunk) {
            return levelChunk;
        }
        if (access instanceof ImposterProtoChunk imposter) {
            return imposter.getWrapped();
        }
        return null;
    }

    /**
     * Repeats each configured layer once per block of its height, so list index i is the block at
     * minBuildHeight + i. For example, bedrock×1, dirt×2, grass×1 gives [bedrock, dirt, dirt,
     * grass], which fills the bottom four rows.
     */
    private static List<BlockState> expandedLayers() {
        List<BlockState> layers = new ArrayList<>();
        for (FlatLayerInfo info : SandboxLayerSettings.layersFromConfig()) {
            BlockState state = info.getBlockState();
            for (int i = 0; i < info.getHeight(); i++) {
                layers.add(state);
            }
        }
        return layers;
    }

    /**
     * Drops block entities and replaces every section with a new empty one built from the biome
     * registry, then fills whole 16×16 rows from the layer list.
     */
    private static void refillFlatChunkFast(LevelChunk chunk, List<BlockState> layers, Registry<Biome> biomes) {
        chunk.clearAllBlockEntities();

        LevelChunkSection[] sections = chunk.getSections();
        for (int i = 0; i < sections.length; i++) {
            sections[i] = new LevelChunkSection(biomes);
        }

        int minY = chunk.getMinBuildHeight();
        int maxY = chunk.getMaxBuildHeight();
        // Caps the fill at the chunk's height: with minY -64, maxY 320 and a 400-entry list, only
        // 384 rows are written.
        int layerCount = Math.min(maxY - minY, layers.size());

        for (int i = 0; i < layerCount; i++) {
            BlockState state = layers.get(i);
            // Fresh sections are already all air, so air or null entries need no writes.
            if (state == null || state.isAir()) {
                continue;
            }
            int y = minY + i;
            LevelChunkSection section = sections[chunk.getSectionIndex(y)];
            // The mask gives the row within the section and also works for negative y: -64 gives
            // 0, and -49 gives 15.
            int localY = y & 15;
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    // The false flag writes without taking the section's container lock.
                    section.setBlockState(x, localY, z, state, false);
                }
            }
        }

        // Replacing sections bypasses the usual heightmap updates, so all heightmap types are
        // recomputed from the new blocks.
        Heightmap.primeHeightmaps(chunk, EnumSet.allOf(Heightmap.Types.class));
        // Marks lighting as not yet correct, so it gets recalculated for the new layout.
        chunk.setLightCorrect(false);
        chunk.setUnsaved(true);
    }

    /**
     * WorldGenContext is rebuilt with every part copied except the generator and then written back
     * into the chunk map. A failed structure-state refresh is logged only at debug level. If the
     * whole swap fails, a warning is logged and the reset continues.
     */
    private static void replaceChunkGenerator(ServerLevel level, ChunkGenerator generator) {
        try {
            ChunkMap chunkMap = level.getChunkSource().chunkMap;
            WorldGenContext old = (WorldGenContext) readFieldRaw(chunkMap, "worldGenContext");
            WorldGenContext replaced = new WorldGenContext(
                    old.level(),
                    generator,
                    old.structureManager(),
                    old.lightEngine(),
                    old.mainThreadMailBox()
            );
            setFieldPossiblyFinal(chunkMap, findField(ChunkMap.class, "worldGenContext"), replaced);

            try {
                // The structure state is rebuilt from the new generator with the map's existing
                // random state and the level seed, so structure placement queries follow the new
                // generator.
                RandomState randomState = (RandomState) readFieldRaw(chunkMap, "randomState");
                ChunkGeneratorStructureState state = generator.createState(
                        level.registryAccess().lookupOrThrow(Registries.STRUCTURE_SET),
                        randomState,
                        level.getSeed()
                );
                setFieldPossiblyFinal(chunkMap, findField(ChunkMap.class, "chunkGeneratorState"), state);
            } catch (Exception e) {
                CreativeSandbox.LOGGER.debug("Could not refresh chunkGeneratorState: {}", e.toString());
            }
        } catch (Exception e) {
            CreativeSandbox.LOGGER.warn("Could not swap sandbox chunk generator (wipe still applied): {}", e.toString());
        }
    }

    /**
     * Follows two reflective paths: level, entity manager and permanent storage; and chunk map and
     * POI manager. Each simple region storage found is released and its cached entries cleared. A
     * missing field anywhere stops the rest of the chain and logs a warning.
     */
    private static void closeRegionCachesForWipe(ServerLevel level) {
        try {
            ChunkMap chunkMap = level.getChunkSource().chunkMap;

            releaseSimpleRegionStorage(chunkMap);

            Object entityManager = readFieldRaw(level, "entityManager");
            Object permanentStorage = readFieldRaw(entityManager, "permanentStorage");
            Object entitySimple = readFieldRaw(permanentStorage, "simpleRegionStorage");
            releaseSimpleRegionStorage(entitySimple);
            // Cached knowledge of which chunks held no entities would be stale after the wipe, so
            // it is cleared.
            Object emptyChunks = readFieldRaw(permanentStorage, "emptyChunks");
            if (emptyChunks instanceof Collection<?> collection) {
                collection.clear();
            }

            Object poiManager = readFieldRaw(chunkMap, "poiManager");
            Object poiSimple = readFieldRaw(poiManager, "simpleRegionStorage");
            releaseSimpleRegionStorage(poiSimple);
            Object poiStorage = readFieldRaw(poiManager, "storage");
            if (poiStorage instanceof Map<?, ?> map) {
                map.clear();
            }
            // Clearing the dirty set keeps the POI manager from saving sections that no longer
            // exist.
            Object poiDirty = readFieldRaw(poiManager, "dirty");
            if (poiDirty instanceof LongSet longSet) {
                longSet.clear();
            }
        } catch (Exception e) {
            CreativeSandbox.LOGGER.warn("Could not fully release sandbox region caches: {}", e.toString());
        }
    }

    /**
     * Drops queued writes, so they cannot recreate deleted files, then closes every cached region
     * file and empties the cache. The values are copied before closing so the loop does not
     * iterate the live map.
     */
    private static void releaseSimpleRegionStorage(Object simpleRegionStorage) throws Exception {
        Object worker = readFieldRaw(simpleRegionStorage, "worker");
        Object pendingWrites = readFieldRaw(worker, "pendingWrites");
        if (pendingWrites instanceof Map<?, ?> map) {
            map.clear();
        }
        Object storage = readFieldRaw(worker, "storage");
        Object regionCache = readFieldRaw(storage, "regionCache");
        if (regionCache instanceof Map<?, ?> regionCacheMap) {
            for (Object regionFile : new ArrayList<>(regionCacheMap.values())) {
                if (regionFile instanceof AutoCloseable closeable) {
                    try {
                        closeable.close();
                    } catch (Exception e) {
                        // Failures are logged per file, so one stuck file does not stop the others
                        // from closing.
                        CreativeSandbox.LOGGER.debug("RegionFile close failed: {}", e.toString());
                    }
                }
            }
            regionCacheMap.clear();
        }
    }

    /**
     * Calls the chunk map's protected save-all method with true to flush the rebuilt chunks to
     * disk.
     */
    private static void persistWipedChunks(ServerLevel level) {
        try {
            // saveAllChunks is protected, so it is made accessible before the call.
            Method saveAllChunks = ChunkMap.class.getDeclaredMethod("saveAllChunks", boolean.class);
            saveAllChunks.setAccessible(true);
            saveAllChunks.invoke(level.getChunkSource().chunkMap, true);
        } catch (Exception e) {
            CreativeSandbox.LOGGER.warn("Could not flush wiped sandbox chunks: {}", e.toString());
        }
    }

    /**
     * Always resolves to dimensions/creativesandbox/creative under the world root.
     */
    private static Path dimensionDirectory(MinecraftServer server) {
        return server.getWorldPath(LevelResource.ROOT)
                .resolve("dimensions")
                .resolve("creativesandbox")
                .resolve("creative");
    }

    /**
     * Only the region, entities and poi subdirectories are deleted; other data in the dimension
     * folder is kept.
     */
    private static void deleteRegionData(Path root) {
        for (String sub : List.of("region", "entities", "poi")) {
            Path child = root.resolve(sub);
            if (Files.isDirectory(child)) {
                deleteRecursiveBestEffort(child);
            }
        }
    }

    /**
     * Each delete failure is logged and the walk continues. Directories are removed after their
     * contents, so a file that survives leaves its directory in place too.
     */
    private static void deleteRecursiveBestEffort(Path root) {
        try {
            Files.walkFileTree(root, new SimpleFileVisitor<>() {
                @Override
                public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) {
                    try {
                        Files.deleteIfExists(file);
                    } catch (IOException e) {
                        CreativeSandbox.LOGGER.warn("Could not delete {} (in use?): {}", file, e.toString());
                    }
                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult postVisitDirectory(Path dir, IOException exc) {
                    try {
                        Files.deleteIfExists(dir);
                    } catch (IOException e) {
                        CreativeSandbox.LOGGER.warn("Could not delete dir {} (in use?): {}", dir, e.toString());
                    }
                    return FileVisitResult.CONTINUE;
                }
            });
        } catch (IOException e) {
            CreativeSandbox.LOGGER.warn("Walk failed for {}: {}", root, e.toString());
        }
    }

    /**
     * Tries a plain reflective write first and switches to Unsafe only on IllegalAccessException,
     * which final fields can raise even after setAccessible.
     */
    private static void setFieldPossiblyFinal(Object target, Field field, Object value) throws Exception {
        field.setAccessible(true);
        try {
            field.set(target, value);
        } catch (IllegalAccessException access) {
            setWithUnsafe(target, field, value);
        }
    }

    /**
     * Obtains sun.misc.Unsafe through its static theUnsafe field, finds the field's memory offset
     * and writes the reference there, bypassing the final modifier.
     */
    private static void setWithUnsafe(Object target, Field field, Object value) throws Exception {
        Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
        Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Object unsafe = theUnsafe.get(null);
        long offset = (long) unsafeClass.getMethod("objectFieldOffset", Field.class).invoke(unsafe, field);
        unsafeClass.getMethod("putObject", Object.class, long.class, Object.class)
                .invoke(unsafe, target, offset, value);
    }

    /**
     * Searches the class and then each superclass in turn, so inherited private fields are found.
     * Throws once Object's parent, null, is reached.
     */
    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        Class<?> current = type;
        while (current != null) {
            try {
                return current.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                current = current.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static Object readFieldRaw(Object target, String name) throws Exception {
        // Looks up the field on the target's runtime class, so fields declared in a subclass of
        // the static type are reachable. A null target throws here, and the callers' catch blocks
        // handle it.
        Field field = findField(target.getClass(), name);
        field.setAccessible(true);
        return field.get(target);
    }
}
