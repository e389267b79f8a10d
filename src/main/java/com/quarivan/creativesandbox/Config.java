/*
 * Declares the mod's common config spec and registers the configurable flat chunk generator codec.
 * The spec holds the boolean feature and restriction switches, the sandbox border extent and the
 * flat layer list. The spec values are mirrored into plain static fields that other code reads.
 * reload copies every spec value into those fields, reloads the banned item list from its JSON
 * file, and then reapplies the border and environment settings on a running server.
 * setSandboxLayers writes a new layer list into the spec and saves the file. The static fields
 * keep their defaults until reload first runs.
 */
package com.quarivan.creativesandbox;

import com.quarivan.creativesandbox.world.ConfigurableFlatChunkGenerator;
import com.quarivan.creativesandbox.world.SandboxEnvironmentLock;
import com.quarivan.creativesandbox.world.SandboxLayerSettings;
import com.quarivan.creativesandbox.world.SandboxWorldBorder;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class Config {

    /**
     * Each define call below adds a key to this builder. Static fields initialize top to bottom,
     * so every define runs before SPEC is built.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    private static final ModConfigSpec.BooleanValue ALLOW_COMMAND = BUILDER.translation("creativesandbox.configuration.allow_use_command")
            .comment("Allows teleporting to the creative sandbox dimension with commands.")
            .define("allow_use_command", true);
    private static final ModConfigSpec.BooleanValue ALLOW_KEY_TELEPORTS = BUILDER.translation("creativesandbox.configuration.allow_hotkey_teleports")
            .comment("Allows teleporting with hotkeys.")
            .define("allow_hotkey_teleports", true);
    private static final ModConfigSpec.BooleanValue ALLOW_PORTAL = BUILDER.translation("creativesandbox.configuration.allow_slime_portal")
            .comment("Allows building slime-block portals (ignite with flint and steel / fire) to travel to the sandbox.")
            .define("allow_slime_portal", true);
    private static final ModConfigSpec.BooleanValue ALLOW_RESET_COMMAND = BUILDER.translation("creativesandbox.configuration.allow_reset_command")
            .comment("Allows operators to run /creative reset (deletes and regenerates the sandbox dimension).")
            .define("allow_reset_command", true);

    private static final ModConfigSpec.BooleanValue FORBID_HOLDING_BANNED = BUILDER.translation("creativesandbox.configuration.forbid_holding_or_carrying_banned_items")
            .comment("Enables blacklist removing banned items from players and world interactions.")
            .define("forbid_holding_or_carrying_banned_items", true);
    private static final ModConfigSpec.BooleanValue FORBID_EATING_FOOD = BUILDER.translation("creativesandbox.configuration.forbid_eating_food")
            .comment("Disallows eating while the player is in the sandbox dimension.")
            .define("forbid_eating_food", true);
    private static final ModConfigSpec.BooleanValue PREVENT_ADVANCEMENTS = BUILDER.translation("creativesandbox.configuration.prevent_advancements_in_sandbox")
            .comment("Advancements do not progress while the player is in the sandbox dimension.")
            .define("prevent_advancements_in_sandbox", true);
    private static final ModConfigSpec.BooleanValue PREVENT_FTB_QUESTS = BUILDER.translation("creativesandbox.configuration.prevent_ftb_quests_in_sandbox")
            .comment("When FTB Quests is installed, quest tasks do not progress and rewards cannot be claimed while the player is in the sandbox dimension.")
            .define("prevent_ftb_quests_in_sandbox", true);
    private static final ModConfigSpec.BooleanValue ETERNAL_DAY = BUILDER.translation("creativesandbox.configuration.creative_dimension_eternal_noon")
            .comment("Locks sandbox time at noon.")
            .define("creative_dimension_eternal_noon", true);
    private static final ModConfigSpec.BooleanValue LOCK_WEATHER = BUILDER.translation("creativesandbox.configuration.lock_sandbox_daylight_weather")
            .comment("Keeps sandbox weather always clear.")
            .define("lock_sandbox_daylight_weather", true);

    /** Distance from the origin to the sandbox border along X and Z. Zero keeps the vanilla border. */
    public static final ModConfigSpec.IntValue SANDBOX_WORLD_BORDER_EXTENT = BUILDER.translation("creativesandbox.configuration.sandbox_world_border_extent")
            .comment("Distance from world center (0, 0) to the border along X and Z. 0 = vanilla huge border (effectively no limit). Example: 1000 limits terrain to about x/z ±1000.")
            .defineInRange("sandbox_world_border_extent", 0, 0, 30_000_000);

    /**
     * isValidLayerEntry checks each element. The supplier gives the value used when a new entry is
     * added in a config editor.
     */
    private static final ModConfigSpec.ConfigValue<List<? extends String>> SANDBOX_LAYERS = BUILDER.translation("creativesandbox.configuration.sandbox_layers")
            .comment(
                    "Flat world layers bottom→top. Each entry: block_id;height (e.g. minecraft:stone;45).",
                    "Changes apply to newly generated chunks; use /creative reset (ops) to wipe and regenerate.")
            .defineList("sandbox_layers", SandboxLayerSettings.DEFAULT_LAYER_STRINGS, () -> "minecraft:stone;1", Config::isValidLayerEntry);
    /**
     * Built after every define above. A value defined after this line would not be part of the
     * spec.
     */
    static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Accepts a layer that parseLayer accepts, a blank entry, or a comment starting with '#'. For
     * example, "   " and "# base" both pass, so they can stay in the list without failing
     * validation. Anything that is not a String is rejected.
     */
    private static boolean isValidLayerEntry(Object o) {
        if (o instanceof String s) {
            return SandboxLayerSettings.parseLayer(s).isPresent() || s.trim().isEmpty() || s.trim().startsWith("#");
        }
        return false;
    }

    public static void saveCommonToDisk() {
        SPEC.save();
    }

    public static List<? extends String> getSandboxLayers() {
        return SANDBOX_LAYERS.get();
    }

    /**
     * List.copyOf detaches the spec value from the caller's list and throws on null elements. The
     * whole common config file is then saved.
     */
    public static void setSandboxLayers(List<String> layers) {
        SANDBOX_LAYERS.set(List.copyOf(layers));
        saveCommonToDisk();
    }

    /**
     * Registry of chunk generator codecs under the mod's namespace. It only takes effect once
     * registerChunkGenerators attaches it to the mod event bus.
     */
    public static final DeferredRegister<MapCodec<? extends ChunkGenerator>> CHUNK_GENERATORS =
            DeferredRegister.create(Registries.CHUNK_GENERATOR, CreativeSandbox.MODID);

    /**
     * Registers the codec under the name configurable_flat in the mod's namespace.
     */
    public static final Supplier<MapCodec<? extends ChunkGenerator>> CONFIGURABLE_FLAT =
            CHUNK_GENERATORS.register("configurable_flat", () -> ConfigurableFlatChunkGenerator.CODEC);

    /**
     * The feature switches grouped as a list, kept separate from the restriction switches below.
     */
    public static final List<ModConfigSpec.BooleanValue> COMMON_BOOLEAN_FUNCTIONS = List.of(
            ALLOW_COMMAND, ALLOW_KEY_TELEPORTS, ALLOW_PORTAL, ALLOW_RESET_COMMAND
    );

    public static final List<ModConfigSpec.BooleanValue> COMMON_BOOLEAN_RESTRICTIONS = List.of(
            FORBID_HOLDING_BANNED, FORBID_EATING_FOOD, PREVENT_ADVANCEMENTS,
            PREVENT_FTB_QUESTS, ETERNAL_DAY, LOCK_WEATHER
    );

    /**
     * Cached copies of the spec values. They hold these defaults, which match the spec defaults,
     * until reload runs.
     */
    public static boolean allowCommand = true;
    public static boolean allowHotkeyTeleports = true;
    public static boolean allowPortal = true;
    public static boolean allowResetCommand = true;
    public static boolean forbidHoldingBanned = true;
    public static boolean forbidEatingFood = true;
    public static boolean preventAdvancementsInSandbox = true;
    public static boolean preventFtbQuestsInSandbox = true;
    public static boolean creativeEternalNoon = true;
    public static boolean lockSandboxWeather = true;
    public static int sandboxWorldBorderExtent = 0;
    public static List<? extends String> sandboxLayers = SandboxLayerSettings.DEFAULT_LAYER_STRINGS;

    /**
     * Parsed banned ids. The set is empty until reload loads the JSON list.
     */
    public static Set<ResourceLocation> bannedItems = Set.of();

    /**
     * Runs on the common config load and reload events. The order matters: the banned list is
     * reread from disk before asResourceSet converts it, and the world settings are applied last
     * so they see the new field values.
     */
    public static void reload() {
        allowCommand = ALLOW_COMMAND.get();
        allowHotkeyTeleports = ALLOW_KEY_TELEPORTS.get();
        allowPortal = ALLOW_PORTAL.get();
        allowResetCommand = ALLOW_RESET_COMMAND.get();
        forbidHoldingBanned = FORBID_HOLDING_BANNED.get();
        forbidEatingFood = FORBID_EATING_FOOD.get();
        preventAdvancementsInSandbox = PREVENT_ADVANCEMENTS.get();
        preventFtbQuestsInSandbox = PREVENT_FTB_QUESTS.get();
        creativeEternalNoon = ETERNAL_DAY.get();
        lockSandboxWeather = LOCK_WEATHER.get();
        sandboxWorldBorderExtent = SANDBOX_WORLD_BORDER_EXTENT.get();
        sandboxLayers = SANDBOX_LAYERS.get();
        BannedItemListStore.reloadFromDisk();
        bannedItems = BannedItemListStore.asResourceSet();
        applySandboxWorldOnServer();
    }

    /** World border + locked clock/rain for the sandbox dimension. */
    public static void applySandboxWorldOnServer() {
        // getCurrentServer returns null when no server is running; in that case the method does
        // nothing.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return;
        }
        // Config events can arrive off the server thread. The world changes therefore run directly
        // when already on the server thread, and otherwise are queued to it with execute.
        if (server.isSameThread()) {
            SandboxWorldBorder.refreshAll(server);
            SandboxEnvironmentLock.refreshAll(server);
        } else {
            server.execute(() -> {
                SandboxWorldBorder.refreshAll(server);
                SandboxEnvironmentLock.refreshAll(server);
            });
        }
    }

    /** @deprecated Use {@link #applySandboxWorldOnServer()} */
    @Deprecated
    public static void applyWorldBorderOnServer() {
        applySandboxWorldOnServer();
    }

    /**
     * Looks up the item's registry id and checks whether the set contains it. When the set is
     * empty, the check stops before the registry lookup.
     */
    public static boolean isBanned(Item item) {
        return bannedItems != null && !bannedItems.isEmpty() && bannedItems.contains(BuiltInRegistries.ITEM.getKey(item));
    }

    /**
     * Reads the cached switch, so the result reflects the config as of the last reload.
     */
    public static boolean shouldStripBannedHeldOrCarried() {
        return forbidHoldingBanned;
    }

    /**
     * Must be called while the mod is being constructed, so the deferred registrations run during
     * the registry event on the mod bus.
     */
    static void registerChunkGenerators(IEventBus modEventBus) {
        CHUNK_GENERATORS.register(modEventBus);
    }

    private Config() {
    }
}
