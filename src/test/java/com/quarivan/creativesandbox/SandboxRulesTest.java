/*
 * Checks that the sandbox's rules act only there. The first two tests run the same actions with
 * the host in the sandbox and then in the overworld, expecting opposite results. The third checks
 * the sandbox's fixed noon, clear weather and configured border, and the packets that tell the
 * client. defaults() restores the banned-item list and food rule after each test, because Config
 * and the one TestGame server are shared by every test in the JVM.
 */
package com.quarivan.creativesandbox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.network.protocol.game.ClientboundInitializeBorderPacket;
import net.minecraft.network.protocol.game.ClientboundSetTimePacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EndPortalFrameBlock;
import net.minecraft.world.level.border.WorldBorder;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.network.payload.ClientboundCustomSetTimePayload;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SandboxRulesTest {

    /** The host on the given side, standing at y = -14 in the sandbox or on the overworld ground. */
    private static ServerPlayer playerIn(boolean sandbox) {
        ServerPlayer player = TestGame.host();
        if (sandbox) {
            PlayerCreativeState.get(player).goCreative();
        }
        return player;
    }

    /**
     * The block under the player at the given x and z = 3; each check uses its own x, so their
     * blocks stay apart.
     */
    private static BlockPos floor(ServerPlayer player, int x) {
        return new BlockPos(x, player.blockPosition().getY() - 1, 3);
    }

    @AfterEach
    void defaults() {
        // Reload applies the emptied ban list and the food rule, as each test reloads after its
        // own trySave.
        BannedItemListStore.trySave(List.of());
        Config.forbidEatingFood = true;
        Config.reload();
    }

    @Test
    void blockUseRulesApplyInTheSandboxOnly() {
        BannedItemListStore.trySave(List.of("minecraft:tnt"));
        Config.reload();
        for (boolean sandbox : new boolean[]{true, false}) {
            ServerPlayer player = playerIn(sandbox);
            ServerLevel level = player.serverLevel();
            BlockPos frame = floor(player, 10).above();
            level.setBlockAndUpdate(frame, Blocks.END_PORTAL_FRAME.defaultBlockState());
            TestGame.useOn(player, new ItemStack(Items.ENDER_EYE), frame);
            assertEquals(!sandbox, level.getBlockState(frame).getValue(EndPortalFrameBlock.HAS_EYE));

            TestGame.useOn(player, new ItemStack(Blocks.TNT.asItem()), floor(player, 12));
            assertEquals(!sandbox, level.getBlockState(floor(player, 12).above()).is(Blocks.TNT));
            // Stone is not banned, so it places on both sides.
            TestGame.useOn(player, new ItemStack(Blocks.STONE.asItem()), floor(player, 13));
            assertTrue(level.getBlockState(floor(player, 13).above()).is(Blocks.STONE));
            // A placement with no placing entity (a machine) is no player's placement.
            assertFalse(NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, floor(player, 14).above(),
                    Blocks.TNT.defaultBlockState(), Blocks.STONE.defaultBlockState(), null)).isCanceled());

            BlockPos corner = floor(player, 20).above();
            // An obsidian frame in the x-y plane, 4 wide (w -1 to 2) and 5 tall (h -1 to 3),
            // around a 2 by 3 air opening whose bottom-left cell is corner; its bottom row
            // replaces the floor at x 19 to 22.
            for (int w = -1; w <= 2; w++) {
                for (int h = -1; h <= 3; h++) {
                    boolean edge = w == -1 || w == 2 || h == -1 || h == 3;
                    level.setBlockAndUpdate(corner.offset(w, h, 0), (edge ? Blocks.OBSIDIAN : Blocks.AIR).defaultBlockState());
                }
            }
            // Lighting the obsidian under corner would fill the opening with portal, which is
            // checked one block above corner.
            TestGame.useOn(player, new ItemStack(Items.FLINT_AND_STEEL), corner.below());
            assertEquals(!sandbox, level.getBlockState(corner.above()).is(Blocks.NETHER_PORTAL));
        }
    }

    @Test
    void playerRulesApplyInTheSandboxOnly() {
        BannedItemListStore.trySave(List.of("minecraft:tnt"));
        Config.reload();
        AdvancementHolder advancement = new AdvancementHolder(ResourceLocation.withDefaultNamespace("story/mine_stone"));
        for (boolean sandbox : new boolean[]{true, false}) {
            ServerPlayer player = playerIn(sandbox);
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.APPLE));
            // Refused in the sandbox only while forbidEatingFood is true, the value defaults()
            // leaves.
            assertEquals(!sandbox, player.startUsingItem(InteractionHand.MAIN_HAND));
            player.getAdvancements().award(advancement, "get_stone");
            assertEquals(!sandbox, player.getAdvancements().getGrantedCriteria(advancement).contains("get_stone"));
            // Revoked so the criterion granted in the overworld pass stays off the host for later
            // tests.
            player.getAdvancements().revoke(advancement, "get_stone");

            ItemStack tnt = new ItemStack(Blocks.TNT.asItem());
            // TNT goes in an inventory slot, the armor, the offhand and the cursor, and is dropped
            // nearby, each as its own copy; after one tick the sandbox pass expects all of it gone
            // and the overworld pass all of it kept.
            player.getInventory().items.set(5, tnt);
            player.getInventory().armor.set(0, tnt.copy());
            player.getInventory().offhand.set(0, tnt.copy());
            player.containerMenu.setCarried(tnt.copy());
            ItemEntity dropped = new ItemEntity(player.level(), player.getX(), player.getY(), player.getZ(), tnt.copy());
            player.serverLevel().addFreshEntity(dropped);
            TestGame.tick(1);
            assertEquals(!sandbox, player.getInventory().items.get(5).is(Blocks.TNT.asItem()));
            assertEquals(!sandbox, player.getInventory().armor.get(0).is(Blocks.TNT.asItem()));
            assertEquals(!sandbox, player.getInventory().offhand.get(0).is(Blocks.TNT.asItem()));
            assertEquals(!sandbox, player.containerMenu.getCarried().is(Blocks.TNT.asItem()));
            assertEquals(sandbox, dropped.isAlive());
            // The overworld pass leaves TNT on the cursor, so it is emptied here.
            player.containerMenu.setCarried(ItemStack.EMPTY);

            // Spawn returns null when refused: natural spawns are refused in the sandbox, while
            // spawn-egg spawns are refused nowhere.
            assertEquals(sandbox, EntityType.ZOMBIE.spawn(player.serverLevel(), floor(player, 30).above(), MobSpawnType.NATURAL) == null);
            assertNotNull(EntityType.ZOMBIE.spawn(player.serverLevel(), floor(player, 31).above(), MobSpawnType.SPAWN_EGG));

            // A respawn point set in the sandbox must not become the respawn dimension.
            player.setRespawnPosition(player.level().dimension(), player.blockPosition(), 0, true, false);
            assertEquals(!sandbox, player.level().dimension().equals(player.getRespawnDimension()));

        }
        ServerPlayer player = playerIn(true);
        // Below the sandbox floor and hit for 100, the host is expected to live at full health 20
        // and be moved to block y 382; the overworld guest after it dies from the same hit.
        player.setPos(player.getX(), -80, player.getZ());
        player.hurt(new DamageSource(null), 100);
        assertTrue(player.isAlive());
        assertEquals(20.0F, player.getHealth());
        assertEquals(382, player.getBlockY());
        ServerPlayer guest = new ServerPlayer(TestGame.server(), TestGame.server().overworld(), "Guest");
        TestGame.server().getPlayerList().placeNewPlayer(guest);
        guest.hurt(new DamageSource(null), 100);
        assertFalse(guest.isAlive());
        TestGame.server().getPlayerList().remove(guest);

        // With the food rule off, eating works even in the sandbox.
        Config.forbidEatingFood = false;
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.APPLE));
        assertTrue(player.startUsingItem(InteractionHand.MAIN_HAND));
    }

    @Test
    void sandboxKeepsNoonClearWeatherAndItsBorder() {
        ServerLevel overworld = TestGame.server().overworld();
        ServerLevel sandbox = TestGame.sandbox();
        // Both levels rain at full level for 6000 ticks; two ticks later only the overworld rains,
        // and only its day time has advanced, by 2, while the sandbox stays at 6000.
        overworld.setWeatherParameters(0, 6000, true, false);
        sandbox.setWeatherParameters(0, 6000, true, false);
        overworld.rainLevel = 1.0F;
        sandbox.rainLevel = 1.0F;
        long overworldTime = overworld.getDayTime();
        TestGame.tick(2);
        assertTrue(overworld.isRaining());
        assertFalse(sandbox.isRaining());
        assertEquals(0.0F, sandbox.rainLevel);
        assertEquals(overworldTime + 2, overworld.getDayTime());
        assertEquals(6000L, sandbox.getDayTime());

        ServerPlayer player = playerIn(true);
        TestGame.tick(1);
        // sent is the connection's live record, so clearing it below leaves only later packets;
        // entry must bring the NeoForge time payload at 6000 with gameRule false, and a
        // stop-raining event.
        List<Object> sent = player.connection.sent();
        assertTrue(sent.stream().anyMatch(p -> p instanceof ClientboundCustomSetTimePayload t && t.dayTime() == 6000L && !t.gameRule()));
        assertTrue(sent.stream().anyMatch(p -> p instanceof ClientboundGameEventPacket e && e.event() == ClientboundGameEventPacket.STOP_RAINING));
        // With the channel set emptied, the reload must announce the time with the plain vanilla
        // packet instead of the payload.
        player.connection.channels().clear();
        sent.clear();
        Config.reload();
        TestGame.tick(1);
        assertTrue(sent.stream().anyMatch(p -> p instanceof ClientboundSetTimePacket t && t.dayTime() == 6000L));

        TestGame.run("/creative exit");
        WorldBorder border = sandbox.getWorldBorder();
        // Size is twice the extent, 2 * 1000 = 2000, centred on 0, and extent 0 gives vanilla's
        // default 5.9999968E7.
        for (int extent : new int[]{1000, 0}) {
            Config.SANDBOX_WORLD_BORDER_EXTENT.set(extent);
            Config.reload();
            assertEquals(extent == 0 ? 5.9999968E7 : 2000.0, border.getSize());
            assertEquals(0.0, border.getCenterX());
        }
        sent.clear();
        Config.SANDBOX_WORLD_BORDER_EXTENT.set(1000);
        Config.reload();
        // Entering with extent 1000 must send the host a border of size 2000; extent 0 is set back
        // afterwards.
        PlayerCreativeState.get(player).goCreative();
        TestGame.tick(1);
        assertTrue(sent.stream().anyMatch(p -> p instanceof ClientboundInitializeBorderPacket b && b.size() == 2000.0));
        Config.SANDBOX_WORLD_BORDER_EXTENT.set(0);
        Config.reload();
    }
}
