package com.quarivan.creativesandbox.event;

import com.quarivan.creativesandbox.CreativeSandbox;
import com.quarivan.creativesandbox.world.SandboxWorldBorder;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

/**
 * Keeps the sandbox border applied at level load, at server start and whenever a player enters the
 * dimension.
 */
@EventBusSubscriber(modid = "creativesandbox")
public final class SandboxWorldBorderEvents {
  private SandboxWorldBorderEvents() {}


  /**
   * Run while the level is loading (only for our CreativeSandbox dimension)
   *
   * We use this function to enforce our custom world border.
   */

  @SubscribeEvent
  public static void onLevelLoad(LevelEvent.Load event) {
    // ServerLevel only
    if (!(event.getLevel() instanceof ServerLevel sl)) {
      return;
    }

    // Only our sandbox dimension gets the border
    if (!CreativeSandbox.isSandboxDimension(sl)) {
      // Every other level keeps its own border untouched.
      return;
    }

    // This is our dimension, proceed with setting it up
    SandboxWorldBorder.apply(sl);
  }

  /**
   * When the server is fully loaded set the sandbox world border to match the config
   */

  @SubscribeEvent
  public static void onServerStarted(ServerStartedEvent event) {
    // Runs after all levels are loaded, so the border also reflects the current config at that
    // point.
    SandboxWorldBorder.refreshAll(event.getServer());
  }

  /**
   * If the player changes dimension and they are changing to our CreativeSandbox, make sure they
   * are synced to the world border
   */
  @SubscribeEvent
  public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
    if (!(event.getEntity() instanceof ServerPlayer player)) {
      return;
    }

    MinecraftServer server = player.getServer();
    if (server == null) {
      return;
    }

    // Only care if we are entering our CreativeSandbox
    if (CreativeSandbox.CREATIVE_DIMENSION_KEY.equals(event.getTo())) {
      // Get what we need to set the border for
      ServerLevel creative = server.getLevel(CreativeSandbox.CREATIVE_DIMENSION_KEY);
      // The level may not be loaded yet; then neither apply nor sync happens.
      if (creative != null) {
        // apply config in our CreativeSandbox (this) and then sync to player
        SandboxWorldBorder.apply(creative);
        // The border is re-applied on every entry and synced to all players in the level, not only
        // the one entering.
        SandboxWorldBorder.syncBorderToPlayers(creative);
      }
    }
  }
}
