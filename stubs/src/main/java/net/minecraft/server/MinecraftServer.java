// Stand-in for Minecraft's MinecraftServer: builds its levels from the dimension data, ticks them, posts the server events and runs queued tasks.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.MapCodec;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.stream.Stream;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockStateHooks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.flat.FlatLayerInfo;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinecraftServer {
    public static final Logger LOGGER = LoggerFactory.getLogger("MinecraftServer");
    /**
     * One fixed seed for every level; the real server takes it from the world's options.
     */
    private static final long SEED = 1234L;

    private final Path worldFolder;
    private final RegistryAccess registryAccess;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final GameRules gameRules = new GameRules();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private Thread serverThread;

    public MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder;
        Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>(BuiltInRegistries.REGISTRY);
        MappedRegistry<Biome> biomes = new MappedRegistry<>(Registries.BIOME);
        biomes.register(Biomes.THE_VOID.location(), new Biome());
        biomes.register(Biomes.PLAINS.location(), new Biome());
        registries.put(Registries.BIOME, biomes);
        registries.put(Registries.STRUCTURE_SET, new MappedRegistry<StructureSet>(Registries.STRUCTURE_SET));
        this.registryAccess = new RegistryAccess.ImmutableRegistryAccess(registries);
    }

    /** Commands, then the levels (each posting LevelEvent.Load), then ServerStartedEvent. */
    public void start() {
        serverThread = Thread.currentThread();
        ServerLifecycleHooks.setCurrentServer(this);
        // Only these events are posted; NeoForge's server also posts ServerAboutToStartEvent and
        // ServerStartingEvent, which never fire here.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        createLevels();
        for (ServerLevel level : levels.values()) {
            NeoForge.EVENT_BUS.post(new LevelEvent.Load(level));
        }
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    private void createLevels() {
        Registry<Biome> biomes = registryAccess.registryOrThrow(Registries.BIOME);
        // The overworld here is always a flat plains world of bedrock, stone, dirt and grass;
        // there is no nether or end, and the other levels come only from mods'
        // data/<namespace>/dimension json files.
        FlatLevelGeneratorSettings overworldLayers = new FlatLevelGeneratorSettings(java.util.Optional.empty(), biomes.getHolderOrThrow(Biomes.PLAINS), List.of())
                .withBiomeAndLayers(List.of(new FlatLayerInfo(1, Blocks.BEDROCK), new FlatLayerInfo(123, Blocks.STONE), new FlatLayerInfo(3, Blocks.DIRT),
                        new FlatLayerInfo(1, Blocks.GRASS_BLOCK)), java.util.Optional.empty(), biomes.getHolderOrThrow(Biomes.PLAINS));
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, DimensionType.OVERWORLD, new FlatLevelSource(overworldLayers), worldFolder, SEED));
        for (Path root : ModList.get().getModRoots()) {
            Path data = root.resolve("data");
            if (!Files.isDirectory(data)) {
                continue;
            }
            try (Stream<Path> files = Files.walk(data, 3)) {
                for (Path file : files.filter(f -> data.relativize(f).getNameCount() == 3 && data.relativize(f).getName(1).toString().equals("dimension")
                        && f.toString().endsWith(".json")).toList()) {
                    String namespace = data.relativize(file).getName(0).toString();
                    String name = file.getFileName().toString().replace(".json", "");
                    loadDimension(root, ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath(namespace, name)), file);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** Reads a dimension json: its dimension type's height and its generator, decoded with the codec registered for its type. */
    private void loadDimension(Path root, ResourceKey<Level> key, Path file) throws IOException {
        JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        ResourceLocation typeId = ResourceLocation.parse(json.get("type").getAsString());
        JsonObject type = JsonParser.parseString(Files.readString(root.resolve("data/" + typeId.getNamespace() + "/dimension_type/" + typeId.getPath() + ".json"))).getAsJsonObject();
        CompoundTag generatorTag = (CompoundTag) toTag(json.get("generator"));
        MapCodec<? extends ChunkGenerator> codec = BuiltInRegistries.CHUNK_GENERATOR.get(ResourceLocation.parse(generatorTag.getString("type")));
        if (codec == null) {
            throw new IllegalStateException("Unknown chunk generator type in " + file + ": " + generatorTag.getString("type"));
        }
        ChunkGenerator generator = codec.codec().parse(registryAccess.createSerializationContext(NbtOps.INSTANCE), generatorTag).getOrThrow();
        Path folder = worldFolder.resolve("dimensions").resolve(key.location().getNamespace()).resolve(key.location().getPath());
        // Only min_y and height are read from the dimension type; its other fields are ignored.
        DimensionType dimensionType = new DimensionType(type.get("min_y").getAsInt(), type.get("height").getAsInt());
        levels.put(key, new ServerLevel(this, key, dimensionType, generator, folder, SEED));
    }

    private static Tag toTag(JsonElement json) {
        if (json.isJsonObject()) {
            CompoundTag tag = new CompoundTag();
            json.getAsJsonObject().entrySet().forEach(e -> tag.put(e.getKey(), toTag(e.getValue())));
            return tag;
        }
        if (json.isJsonArray()) {
            ListTag list = new ListTag();
            json.getAsJsonArray().forEach(e -> list.add(toTag(e)));
            return list;
        }
        if (json.getAsJsonPrimitive().isNumber()) {
            return NbtOps.INSTANCE.createNumeric(json.getAsNumber().doubleValue());
        }
        if (json.getAsJsonPrimitive().isBoolean()) {
            return NbtOps.INSTANCE.createBoolean(json.getAsBoolean());
        }
        return StringTag.valueOf(json.getAsString());
    }

    /** One tick: the levels, then each player (with each block its 0.6 x 1.8 box touches), then the queued tasks. */
    public void tickServer() {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
        for (ServerLevel level : levels.values()) {
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(level));
            level.tick();
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(level));
        }
        for (ServerPlayer player : new ArrayList<>(playerList.getPlayers())) {
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
            player.tick();
            BlockPos min = BlockPos.containing(player.getX() - 0.3, player.getY(), player.getZ() - 0.3);
            BlockPos max = BlockPos.containing(player.getX() + 0.3 - 1.0E-7, player.getY() + 1.8 - 1.0E-7, player.getZ() + 0.3 - 1.0E-7);
            for (int x = min.getX(); x <= max.getX(); x++) {
                for (int y = min.getY(); y <= max.getY(); y++) {
                    for (int z = min.getZ(); z <= max.getZ(); z++) {
                        BlockPos pos = new BlockPos(x, y, z);
                        BlockStateHooks.entityInside(player.level().getBlockState(pos), player.level(), pos, player);
                    }
                }
            }
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
        runAllTasks();
    }

    public void runAllTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }

    /**
     * Always queues the task until the end of tickServer or the next runAllTasks; Minecraft runs
     * it at once when called on the server thread outside another task.
     */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public boolean isSameThread() {
        return Thread.currentThread() == serverThread;
    }

    public ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public Commands getCommands() {
        return commands;
    }

    public Path getWorldPath(LevelResource resource) {
        return worldFolder.resolve(resource.id()).normalize();
    }

    public void saveEverything(boolean flush) {
        // Saves only the levels; Minecraft's saveEverything also saves the players and server data
        // and takes three flags.
        levels.values().forEach(level -> level.save(flush));
    }
}
