package com.quarivan.creativesandbox.event;

import com.quarivan.creativesandbox.CreativeSandbox;
import com.quarivan.creativesandbox.PlayerCreativeState;
import com.quarivan.creativesandbox.block.SandboxPortalBlock;
import com.quarivan.creativesandbox.portal.SandboxPortalTravel;
import com.quarivan.creativesandbox.util.TargetHelper;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;
import net.neoforged.neoforge.event.entity.EntityTravelToDimensionEvent;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Delegates player events to {@link PlayerCreativeState}, the dimension is the source of truth.
 */
@EventBusSubscriber(modid = "creativesandbox")
public final class ServerPlayerHooks {

  private ServerPlayerHooks() {}


  // On login - player spawns in dimension
  @SubscribeEvent
  public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
    // Server-side player
    if (!(event.getEntity() instanceof ServerPlayer sp)) {
      // Only server players have saved creative state to check.
      return;
    }

    // Check the player's creative state against their saved data once they are logged in
    PlayerCreativeState.get(sp).checkCreativeDefault();
  }

  /**
   * When the player leaves the game, clear any pending sandbox portal travel
   */
  @SubscribeEvent
  public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
    // Dropping pending portal travel here means nothing is held for a player who has left.
    if (event.getEntity() instanceof ServerPlayer sp) {
      SandboxPortalTravel.clear(sp);
    }
  }

  // Fire placed inside a slime-block frame lights a sandbox portal
  @SubscribeEvent
  public static void lightSlimePortal(BlockEvent.EntityPlaceEvent event) {
    if (event.getPlacedBlock().is(Blocks.FIRE) && event.getLevel() instanceof Level level) {
      SandboxPortalBlock.tryLight(level, event.getPos());
    }
  }

  // Once per server tick, portal timers of players who left a portal decay
  @SubscribeEvent
  public static void endServerTick(ServerTickEvent.Post event) {
    SandboxPortalTravel.endServerTick();
  }

  // if dimension change
  @SubscribeEvent
  public static void changeDim(PlayerEvent.PlayerChangedDimensionEvent event) {
    if (event.getEntity() instanceof ServerPlayer sp) {
      // Any completed dimension change, by portal or not, drops pending sandbox travel before the
      // state is updated.
      SandboxPortalTravel.clear(sp);
      // Gets the from and to dimension ids, not the levels.
      PlayerCreativeState.get(sp).dimChanged(event.getFrom().location(), event.getTo().location());
    }

  }

  /*
   * Before a player travels to another level, record where they are departing from. Entities that
   * aren't players are ignored.
   */
  @SubscribeEvent(priority = EventPriority.HIGH)
  public static void beforeTravel(EntityTravelToDimensionEvent event) {
    // The entity is a server-player
    if (event.getEntity() instanceof ServerPlayer sp) {

      // What dimension are we aiming for?
      ResourceKey<Level> to = event.getDimension();

      // If we are just going to the same target, don't record
      if (TargetHelper.isSameTarget(sp.level().dimension().location(),
          to.location())) {
        // Same target, not useful
        return;
      }

      // Make sure we record where we came from
      PlayerCreativeState.get(sp).captureDepartureAnchor();

    }
  }

  // Deferred to the server thread so the reconciliation runs after the teleport
  @SubscribeEvent(priority = EventPriority.LOWEST)
  public static void afterTeleport(EntityTeleportEvent event) {

    // if the thing teleporting is a player
    if (event.getEntity() instanceof ServerPlayer sp) {
      MinecraftServer server = sp.getServer();
      if (server == null) {
        return;
      }

      // Deferred to the server thread so reconciliation sees the player after the teleport has
      // been applied.
      server.execute(() -> {
        // By the time the task runs the player may have died or disconnected; such players are
        // skipped.
        if (!sp.isAlive() || sp.hasDisconnected()) {
          return;
        }
        PlayerCreativeState.get(sp).reconcileWithDimension();
      });
    }
  }

  // Make sure the player's state matches their dimension on tick
  @SubscribeEvent
  public static void tickReconcile(PlayerTickEvent.Post event) {
    if (!(event.getEntity() instanceof ServerPlayer sp)) {
      return;
    }

    // server only
    if (sp.level().isClientSide()) {
      return;
    }

    // if the stored target already matches the current dimension, skip reconciliation
    PlayerCreativeState state = PlayerCreativeState.get(sp);
    // Reconcile only on a mismatch, so the usual per-tick cost is one comparison.
    if (state.getStoredTarget() == state.targetForCurrentDimension()) {
      return;
    }

    // fix the state
    state.reconcileWithDimension();
  }

  // Make sure sandbox doesn't spawn mobs normally
  @SubscribeEvent
  public static void blockNaturalPopulation(FinalizeSpawnEvent event) {

    // if this entity is a mob (such as zombie)
    if (!(event.getEntity() instanceof Mob mob)) {
      return;
    }

    // get the level where this mob is spawning
    if (!(mob.level() instanceof ServerLevel serverLevel)) {
      return;
    }
    // if not our dimension, ignore
    if (!serverLevel.dimension().equals(CreativeSandbox.CREATIVE_DIMENSION_KEY)) {
      // Only spawns inside the creative dimension are filtered; other dimensions spawn normally.
      return;
    }

    // get the spawn type
    MobSpawnType type = event.getSpawnType();

    // if the spawn type is one of the natural spawn types, then cancel the spawn
    if (suppressesNaturalPopulation(type)) {
      // if this is the sandbox dimension (as per above check) - always cancel this spawn
      event.setSpawnCancelled(true);
    }
  }

  /* Helper to determine which spawn types we want to suppress */
  private static boolean suppressesNaturalPopulation(MobSpawnType type) {
    return switch (type) {
      // Every other spawn type, such as spawn eggs, spawners, breeding and commands, is still
      // allowed.
      case NATURAL, CHUNK_GENERATION, PATROL, REINFORCEMENT, JOCKEY -> true;
      default -> false;
    };
  }
}
