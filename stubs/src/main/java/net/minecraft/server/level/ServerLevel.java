// Stand-in for Minecraft's ServerLevel: chunks, entities, players, weather and time of one dimension on the server.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.storage.EntityStorage;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.entity.PersistentEntitySectionManager;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final long seed;
    private final ServerChunkCache chunkSource;
    private final DimensionDataStorage dataStorage;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final PersistentEntitySectionManager entityManager;
    private final StructureManager structureManager = new StructureManager();
    private boolean raining;
    private boolean thundering;
    private int clearWeatherTime;
    private int weatherTime;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType type, ChunkGenerator generator, Path folder, long seed) {
        super(dimension, type, false);
        this.server = server;
        this.seed = seed;
        this.chunkSource = new ServerChunkCache(this, folder, generator);
        this.dataStorage = new DimensionDataStorage(folder.resolve("data"), server.registryAccess());
        this.entityManager = new PersistentEntitySectionManager(new EntityStorage(folder.resolve("entities")));
    }

    public MinecraftServer getServer() {
        return server;
    }

    public long getSeed() {
        return seed;
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public StructureManager structureManager() {
        return structureManager;
    }

    @Override
    public RegistryAccess registryAccess() {
        return server.registryAccess();
    }

    @Override
    public GameRules getGameRules() {
        return server.getGameRules();
    }

    @Override
    public List<ServerPlayer> players() {
        return players;
    }

    @Override
    public LevelChunk getChunk(int chunkX, int chunkZ) {
        return chunkSource.getChunk(chunkX, chunkZ);
    }

    public Iterable<Entity> getAllEntities() {
        List<Entity> all = new ArrayList<>(players);
        all.addAll(entityManager.entities());
        return all;
    }

    public boolean addFreshEntity(Entity entity) {
        // Always returns true and posts no EntityJoinLevelEvent, which NeoForge posts when
        // Minecraft adds an entity.
        if (entity instanceof ServerPlayer player) {
            addPlayer(player);
        } else {
            entityManager.entities().add(entity);
        }
        return true;
    }

    public void addPlayer(ServerPlayer player) {
        players.add(player);
    }

    public void removePlayer(ServerPlayer player) {
        players.remove(player);
    }

    public void removeEntity(Entity entity) {
        entityManager.entities().remove(entity);
    }

    /** The top of the column at 0,0. */
    public BlockPos getSharedSpawnPos() {
        // Worked out from the surface at 0,0 on each call, generating that chunk if needed;
        // Minecraft reads the spawn stored in the level data.
        return new BlockPos(0, getChunk(0, 0).getHeight(Heightmap.Types.WORLD_SURFACE, 0, 0), 0);
    }

    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        this.clearWeatherTime = clearTime;
        this.weatherTime = weatherTime;
        this.raining = raining;
        this.thundering = thundering;
    }

    /** Advances the clocks and moves rain and thunder towards the weather flags, 0.01 a tick as the game does. */
    public void tick() {
        gameTime++;
        if (getGameRules().getBoolean(GameRules.RULE_DAYLIGHT)) {
            dayTime++;
        }
        // When weatherTime runs out only rain flips and no new durations are drawn; thundering
        // changes only through setWeatherParameters, and no weather packets go to players.
        if (clearWeatherTime > 0) {
            clearWeatherTime--;
        } else if (weatherTime > 0 && --weatherTime == 0) {
            raining = !raining;
        }
        oRainLevel = rainLevel;
        oThunderLevel = thunderLevel;
        rainLevel = Math.max(0.0F, Math.min(1.0F, rainLevel + (raining ? 0.01F : -0.01F)));
        thunderLevel = Math.max(0.0F, Math.min(1.0F, thunderLevel + (thundering ? 0.01F : -0.01F)));
        for (Entity entity : new ArrayList<>(entityManager.entities())) {
            entity.tick();
        }
    }

    /** Writes the loaded chunks, the entities by chunk and the points of interest, then the saved data. */
    public void save(boolean flush) {
        chunkSource.save(flush);
        java.util.Map<ChunkPos, ListTag> byChunk = new java.util.LinkedHashMap<>();
        for (Entity entity : entityManager.entities()) {
            CompoundTag tag = new CompoundTag();
            // Only the type and position are written; Minecraft saves each entity's full data.
            tag.putString("id", String.valueOf(entity.getType()));
            tag.putDouble("X", entity.getX());
            tag.putDouble("Y", entity.getY());
            tag.putDouble("Z", entity.getZ());
            byChunk.computeIfAbsent(new ChunkPos(entity.blockPosition().getX() >> 4, entity.blockPosition().getZ() >> 4), p -> new ListTag()).add(tag);
        }
        byChunk.forEach((pos, list) -> {
            CompoundTag tag = new CompoundTag();
            tag.put("Entities", list);
            entityManager.storage().storage().write(pos, tag);
        });
        entityManager.storage().storage().flush();
        chunkSource.chunkMap.getPoiManager().flushAll();
        dataStorage.save();
    }
}
