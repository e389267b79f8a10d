package com.quarivan.creativesandbox.event;

import com.quarivan.creativesandbox.CreativeSandbox;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerSetSpawnEvent;

/**
 * Creative Sandbox — OnCreative dimension hooks
 *
 * Player spawn logic.
 */
@EventBusSubscriber(modid = "creativesandbox")
public final class SandboxDimensionEvents {
  private SandboxDimensionEvents() {
  }

  @SubscribeEvent
  public static void blockSpawnPointInSandbox(PlayerSetSpawnEvent event) {

    // If the player is trying to set spawn inside the OnCreative dimension,
    // block it

    if (CreativeSandbox.isCreativeSpawnLevel(event.getSpawnLevel())) {
      // Cancelling keeps whatever spawn point the player already had, so nothing in the sandbox
      // can become their respawn location.
      event.setCanceled(true);
    }
  }

}
