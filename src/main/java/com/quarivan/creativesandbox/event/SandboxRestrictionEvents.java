package com.quarivan.creativesandbox.event;

import com.quarivan.creativesandbox.Config;
import com.quarivan.creativesandbox.CreativeSandbox;
import com.quarivan.creativesandbox.world.SandboxEnvironmentLock;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.AdvancementEvent;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/*
 * Handles all the locks in the sandbox. The sandbox dimension itself gets locked rather than
 * tying the locks to the player's state.
 */

@EventBusSubscriber(modid = "creativesandbox")
public final class SandboxRestrictionEvents {
  private SandboxRestrictionEvents() {
    // not used
  }

  /**
   * HIGH priority so the cancel lands before normal-priority listeners see the portal.
   */
  @SubscribeEvent(priority = EventPriority.HIGH)
  public static void onPortalSpawn(BlockEvent.PortalSpawnEvent event) {

    // This event gets fired when something tries to spawn a portal in a level
    // If that level is the OnCreative dimension, we cancel it

    LevelAccessor lvl = event.getLevel();
    // Portal creation is decided on the server, so client-side levels are skipped.
    if (lvl.isClientSide()) {
      return;
    }

    // if we are in the sandbox, deny
    if (CreativeSandbox.isSandboxDimension(lvl)) {
      event.setCanceled(true);
    }
  }

  @SubscribeEvent(priority = EventPriority.HIGH)
  public static void onEyeOnFrame(PlayerInteractEvent.RightClickBlock event) {

    // If player right-clicks an End Portal Frame while holding an Eye of Ender, deny it

    if (event.getLevel()
        .isClientSide()) {
      return;
    }

    if (!CreativeSandbox.isSandboxDimension(event.getLevel())) {
      return;
    }

    Level level = event.getLevel();
    // Only the End Portal Frame matters; every other right-click in the sandbox passes through
    // untouched.
    if (level.getBlockState(event.getPos())
        .getBlock() != Blocks.END_PORTAL_FRAME) {
      return;
    }
    if (event.getEntity()
        .getItemInHand(event.getHand())
        .is(Items.ENDER_EYE)) {
      // Cancelling alone leaves the result open; FAIL also stops the eye from being used on the
      // frame.
      event.setCanceled(true);

      // Also fail the interaction so it doesn't do anything else
      event.setCancellationResult(InteractionResult.FAIL);
    }
  }


  @SubscribeEvent
  public static void onLevelLoad(LevelEvent.Load event) {

    // This event fires once per loaded level, but we only care about our specific one
    // Any level that isn't the OnCreative dimension just gets ignored

    if (!(event.getLevel() instanceof ServerLevel level)) {
      return;
    }
    // Rules are applied only to the creative dimension, never to other levels loaded alongside it.
    if (!CreativeSandbox.isCreativeDimension(level)) {
      return;
    }

    // Apply the sandbox rules to this level
    SandboxEnvironmentLock.applyRules(level);
  }

  /**
   * Complements the per-level load hook by refreshing once all levels exist.
   */
  @SubscribeEvent
  public static void onServerStarted(ServerStartedEvent event) {
    /*
     * This event fires once the server has fully started. This guarantees all levels are loaded so
     * we can safely apply rules to our dimension if it exists.
     */

    SandboxEnvironmentLock.refreshAll(event.getServer());
  }

  // Player enters OnCreative
  @SubscribeEvent(priority = EventPriority.LOWEST)
  public static void onEnterSandbox(PlayerEvent.PlayerChangedDimensionEvent event) {

    // If we did not just enter the CreativeSandbox dimension, bail
    if (!CreativeSandbox.CREATIVE_DIMENSION_KEY.equals(
        event.getTo())) {
      // LOWEST priority, so this runs after every other listener on the same dimension change.
      return;
    }

    // if this isn't a player, bail
    if (!(event.getEntity() instanceof ServerPlayer player)) {
      return;
    }

    // Without a server there is no thread to defer to and no level to look up.
    MinecraftServer server = player.getServer();
    if (server == null) {
      return;
    }

    // Run this on the server thread after the dimension change has finished
    server.execute(() -> {
      // prepare the level that the player just entered
      ServerLevel creative = server.getLevel(CreativeSandbox.CREATIVE_DIMENSION_KEY);
      // The dimension may not be loaded when the task runs, so a null level skips preparation but
      // the player is still synced.
      if (creative != null) {
        SandboxEnvironmentLock.prepareCreativeLevel(creative);
      }

      // Make sure the player syncs the rules from our sandbox
      SandboxEnvironmentLock.syncToPlayer(player);
    });
  }

  // Each tick while world is loaded
  @SubscribeEvent
  public static void onLevelTickPre(LevelTickEvent.Pre event) {
    Level lvl = event.getLevel();
    if (!(lvl instanceof ServerLevel level)) {
      return;
    }
    // Runs every tick before the level updates, so anything that drifted since the last tick is
    // reset first.
    if (!CreativeSandbox.isCreativeDimension(level)) {
      return; // not our dimension then
    }

    // Enforce the environment lock every tick
    SandboxEnvironmentLock.enforce(level);
  }

  // Player place block, is the block banned?
  @SubscribeEvent(priority = EventPriority.HIGH)
  public static void onBanPlace(BlockEvent.EntityPlaceEvent event) {
    // The placing entity's level decides the side and the dimension, not the event's level.
    // A placement without a placing entity (a machine or mod code) is no player's placement.
    if (event.getEntity() == null || event.getEntity().level().isClientSide()) {
      return; // only do this on the server
    }

    if (!CreativeSandbox.isSandboxDimension(event.getEntity().level())) {
      return; // not our dimension then
    }

    // Placing air is a removal, so banned lists never block it.
    if (event.getPlacedBlock().isAir()) {
      return; // not an actual place, it's just setting it to air, therefore not relevant
    }

    // Bans are keyed by item, so the placed block is checked through its item form.
    if (Config.isBanned(event.getPlacedBlock().getBlock().asItem())) {
      // deny it
      event.setCanceled(true);
    }
  }

  /**
   * If the player starts using any item that has food properties AND they're in OnCreative dimension
   * block it
   */
  @SubscribeEvent(priority = EventPriority.HIGH)
  public static void onFoodStart(LivingEntityUseItemEvent.Start event) {
    if (!(event.getEntity() instanceof Player p)) {
      return;
    }

    // server side only
    if (p.level().isClientSide()) {
      return;
    }

    // if the config doesn't say to forbid eating, then ignore this event and just
    // eat :)
    if (!Config.forbidEatingFood) {
      // The config switch is checked before the dimension, so with eating allowed nothing else is
      // looked at.
      return;
    }

    // only block eating inside the sandbox
    if (!CreativeSandbox.isSandboxDimension(p.level())) {
      return;
    }
    // Anything with food properties inside the sandbox gets blocked.
    ItemStack stack = event.getItem();
    // Any stack with food properties for this entity is blocked before use starts; stacks without
    // them eat normally.
    if (stack.getFoodProperties(event.getEntity()) != null) {
      event.setCanceled(true);
    }
  }

  /*
   * If we forbid advancements in the CreativeSandbox, we revoke any advancement criteria granted
   * while in OnCreative.
   */
  @SubscribeEvent(priority = EventPriority.HIGHEST)
  public static void preventAdvancementProgressInSandbox(
      AdvancementEvent.AdvancementProgressEvent event) {

    // Only grants are undone; revocations, including the one issued below, pass through untouched.
    if (event.getProgressType() != AdvancementEvent.AdvancementProgressEvent.ProgressType.GRANT) {
      return;
    }

    // HIGHEST priority so the criterion is revoked before other listeners act on the grant.
    if (!Config.preventAdvancementsInSandbox) {
      return;
    }

    // is the entity a player?
    if (!(event.getEntity() instanceof ServerPlayer sp)) {
      return;
    }

    // if not sandbox dimension, ignore
    if (!CreativeSandbox.isCreativeDimension(sp.serverLevel())) {
      // NOT our dimension
      return;
    }

    // revoke the criterion that was just granted
    sp.getAdvancements().revoke(event.getAdvancement(), event.getCriterionName());
  }



  /*
   * This will take a look at the player's inventory and strip any banned items from them
   */
  @SubscribeEvent
  public static void tickStripBanned(PlayerTickEvent.Post event) {
    if (!(event.getEntity() instanceof ServerPlayer sp)) {
      return;
    }

    // server-side only
    if (sp.level().isClientSide()) {
      return;
    }

    // if the player is in OnCreative, we do the strip to keep the sandbox clean

    ServerLevel lv = sp.serverLevel();
    // Only players currently in the creative dimension are stripped; their items elsewhere are
    // left alone.
    if (!CreativeSandbox.isCreativeDimension(lv)) {
      return;
    }

    if (!Config.shouldStripBannedHeldOrCarried()) {
      return;
    }

    // strip ban items from their inventory
    stripBannedStacks(sp.getInventory());

    // The stack held on the cursor in an open menu is outside the inventory lists, so it is
    // cleared separately.
    if (sp.containerMenu != null) {
      ItemStack carried = sp.containerMenu.getCarried();
      if (shouldClear(carried)) {
        sp.containerMenu.setCarried(ItemStack.EMPTY);
      }
    }
  }

  // this takes in an inventory and removes any banned items from it
  private static void stripBannedStacks(Inventory inv) {
    // main inventory
    for (int i = 0; i < inv.items.size(); i++) {
      // Banned stacks are replaced with EMPTY rather than shrunk, so the whole slot is lost.
      if (shouldClear(inv.items.get(i))) {
        inv.items.set(i, ItemStack.EMPTY);
      }
    }

    // armour
    for (int i = 0; i < inv.armor.size(); i++) {
      if (shouldClear(inv.armor.get(i))) {
        inv.armor.set(i, ItemStack.EMPTY);
      }
    }

    // offhand
    if (shouldClear(inv.offhand.get(0))) {
      // The offhand list has a single slot at index 0.
      inv.offhand.set(0, ItemStack.EMPTY);
    }
  }

  // Whether or not a stack needs to be cleared from a player's inventory
  private static boolean shouldClear(ItemStack s) {
    // Empty stacks never count as banned, so isBanned is only asked about real items.
    return !s.isEmpty() && Config.isBanned(s.getItem());
  }

  // When the player picks something up
  @SubscribeEvent(priority = EventPriority.HIGH)
  public static void onPickupBanned(ItemEntityPickupEvent.Pre event) {
    // Uses the same config switch as inventory stripping, so the two are on or off together.
    if (!Config.shouldStripBannedHeldOrCarried()) {
      return;
    }

    if (!CreativeSandbox.isSandboxDimension(event.getPlayer().level())) {
      return;
    }
    if (shouldClear(event.getItemEntity().getItem())) {
      // FALSE refuses pickup outright; the item entity stays on the ground.
      event.setCanPickup(TriState.FALSE);
    }
  }

}
