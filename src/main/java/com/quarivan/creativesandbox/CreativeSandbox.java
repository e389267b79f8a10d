/*
 * Mod entry point. It wires the blocks, attachments, chunk generator registry, networking, config
 * events and compat bootstrap onto the mod event bus. It then moves config files to their new
 * paths and registers the common config. It also defines the sandbox dimension key and helpers
 * that test whether a level is that dimension.
 */
package com.quarivan.creativesandbox;

import com.quarivan.creativesandbox.block.ModBlocks;
import com.quarivan.creativesandbox.compat.SandboxCompat;
import com.quarivan.creativesandbox.data.PlayerDataRegistry;
import com.mojang.logging.LogUtils;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;

import org.slf4j.Logger;

@Mod(CreativeSandbox.MODID)
public class CreativeSandbox {

    public static final String MODID = "creativesandbox";
    public static final Logger LOGGER = LogUtils.getLogger();

    public static final ResourceLocation CREATIVE_DIMENSION_ID = ResourceLocation.fromNamespaceAndPath(MODID, "creative");
    public static final ResourceKey<Level> CREATIVE_DIMENSION_KEY = ResourceKey.create(Registries.DIMENSION, CREATIVE_DIMENSION_ID);

    public CreativeSandbox(IEventBus modEventBus, ModContainer container) {
        ModBlocks.register(modEventBus);
        ModAttachments.register(modEventBus);
        Config.registerChunkGenerators(modEventBus);
        modEventBus.addListener(ModNetworking::register);
        // The first load and every later reload both go to the same handler, so Config's cached
        // fields refresh each time.
        modEventBus.addListener(ModConfigEvent.Loading.class, CreativeSandbox::onCommonConfigEvent);
        modEventBus.addListener(ModConfigEvent.Reloading.class, CreativeSandbox::onCommonConfigEvent);
        modEventBus.addListener(SandboxCompat::bootstrap);
        PlayerDataRegistry.ensureInitialized();

        // Migration must run before registerConfig, so the config system finds the TOML already at
        // creativesandbox/creativesandbox-common.toml instead of writing a fresh default there.
        ConfigPathMigrator.migrateIfNeeded();

        container.registerConfig(ModConfig.Type.COMMON, Config.SPEC, ConfigPathMigrator.COMMON_CONFIG_RELATIVE);
    }

    /**
     * Ignores events for other mods' configs and for non-common configs, then refreshes Config's
     * cached values.
     */
    private static void onCommonConfigEvent(ModConfigEvent event) {
        if (!event.getConfig().getModId().equals(MODID)) {
            return;
        }
        if (event.getConfig().getType() != ModConfig.Type.COMMON) {
            return;
        }
        Config.reload();
    }

    public static boolean isCreativeDimension(ServerLevel level) {
        return level.dimension().equals(CREATIVE_DIMENSION_KEY);
    }

    /**
     * Calling equals on the constant means a null key gives false rather than throwing.
     */
    public static boolean isCreativeSpawnLevel(ResourceKey<Level> key) {
        return CREATIVE_DIMENSION_KEY.equals(key);
    }

    /**
     * Accepts any LevelAccessor. Anything that is not a Level, such as a world-generation region,
     * returns false.
     */
    public static boolean isSandboxDimension(LevelAccessor level) {
        return level instanceof Level l && CREATIVE_DIMENSION_KEY.equals(l.dimension());
    }
}
