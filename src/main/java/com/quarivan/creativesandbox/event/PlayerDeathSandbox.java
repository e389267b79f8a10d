package com.quarivan.creativesandbox.event;

import com.quarivan.creativesandbox.CreativeSandbox;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/**
 * The sandbox is a lot like Creative mode - dying has no consequence
 * but it is still good to prevent it.
 */
@EventBusSubscriber(modid = "creativesandbox")
public final class PlayerDeathSandbox {
  private PlayerDeathSandbox() {
  }

  /**
   * This method prevents players from dying in the sandbox
   */
  @SubscribeEvent
  public static void onDeath(LivingDeathEvent event) {

    if (!(event.getEntity() instanceof ServerPlayer sp)) {
      return;
    }

    // Only the OnCreative sandbox should eat death.
    if (!sp.level().dimension().equals(CreativeSandbox.CREATIVE_DIMENSION_KEY)) {
      return;
    }

    // Cancelling the death alone would leave the player at zero health, so health is refilled to
    // the maximum.
    event.setCanceled(true);
    sp.setHealth(sp.getMaxHealth());

    // If the player is below the bottom of the dimension, move them up.
    if (sp.getBlockY() < sp.level()
        .dimensionType()
        .minY()) {
      // Y becomes the dimension height minus two, e.g. 254 for a height of 256, with X and Z
      // unchanged; otherwise the player would stay below the floor.
      sp.teleportTo(
          sp.getX(),
          sp.level()
              .dimensionType()
              .height() - 2,
          sp.getZ());
    }
  }
}
