/*
 * Checks that switching between normal and creative states swaps every piece of player data the
 * processors handle: inventory, ender chest, experience, effects, food, game mode, curios and
 * backpacks. A listener records each state change as previous>current, snapshot turns the data
 * into one string, and equal strings before entry and after exit prove the round trip. Other tests
 * cover players who join inside the sandbox or are moved by teleportTo, and how stored data with
 * missing or bad entries is read.
 */
package com.quarivan.creativesandbox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mrcrayfish.backpacked.BackpackHelper;
import com.mrcrayfish.backpacked.core.ModSyncedDataKeys;
import com.quarivan.creativesandbox.data.IPlayerDataProcessor.Target;
import com.quarivan.creativesandbox.event.EventOnPlayerCreativeChange;
import com.quarivan.creativesandbox.storage.OverworldPlayerTargets;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;

class PlayerDataTest {
    /**
     * Filled by the listener, which is registered once when the class loads; tests clear it before
     * the moves they check.
     */
    private static final List<String> CHANGES = new ArrayList<>();

    static {
        NeoForge.EVENT_BUS.addListener((EventOnPlayerCreativeChange e) -> CHANGES.add(e.previous + ">" + e.current));
    }

    /** Everything the processors move, as one comparable line. */
    private static String snapshot(ServerPlayer p) {
        // One string from all the swapped data, so any part that differs shows up as a string
        // mismatch.
        return p.getInventory().save(new ListTag()) + " ender=" + p.getEnderChestInventory().getItem(3) + " xp=" + p.totalExperience + "/"
                + p.experienceLevel + "/" + p.experienceProgress + " effects=" + p.getActiveEffects().size() + " food=" + p.getFoodData().getFoodLevel()
                + "/" + p.getFoodData().getSaturationLevel() + " hp=" + p.getHealth() + "/" + p.getAbsorptionAmount() + " mode=" + p.gameMode.getGameModeForPlayer()
                + " curios=" + CuriosApi.getCuriosInventory(p).get().saveInventory(false) + " packs=" + BackpackHelper.getBackpacks(p) + "/"
                + ModSyncedDataKeys.SELECTED_BACKPACK.getValue(p) + "/" + ModSyncedDataKeys.UNLOCKABLE_BACKPACK_SLOTS.getValue(p).getUnlockedCount();
    }

    @Test
    void everyProcessorRoundTripsThroughEnterAndExit() {
        // Waiting 61 ticks keeps the enter command from being refused by the cooldown.
        ServerPlayer p = TestGame.host();
        TestGame.tick(61);
        // Each value is set away from its default so a lost or unswapped value changes the
        // snapshot.
        p.getInventory().items.set(4, new ItemStack(Items.DIAMOND, 7));
        p.getInventory().armor.set(3, new ItemStack(Items.IRON_HELMET));
        p.getInventory().offhand.set(0, new ItemStack(Items.SHIELD));
        p.getEnderChestInventory().setItem(3, new ItemStack(Items.APPLE, 2));
        p.experienceLevel = 5;
        p.totalExperience = 55;
        p.experienceProgress = 0.5F;
        p.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 600, 1));
        p.getFoodData().setFoodLevel(10);
        p.setHealth(12);
        ListTag curios = CuriosApi.getCuriosInventory(p).get().saveInventory(false);
        // Adds a diamond to the first curio slot by editing the saved list and loading it back.
        curios.getCompound(0).getList("Items", Tag.TAG_COMPOUND).add(new ItemStack(Items.DIAMOND).save(p.registryAccess(), new CompoundTag()));
        CuriosApi.getCuriosInventory(p).get().loadInventory(curios);
        BackpackHelper.getBackpacks(p).set(0, new ItemStack(Blocks.OAK_PLANKS.asItem()));
        ModSyncedDataKeys.SELECTED_BACKPACK.setValue(p, 0);
        ModSyncedDataKeys.UNLOCKABLE_BACKPACK_SLOTS.getValue(p).unlockSlot(1);
        String normal = snapshot(p);
        // Cleared so only the changes from the commands below are counted.
        CHANGES.clear();

        TestGame.command(p, "/creative enter");
        // The creative set starts empty: no items, no experience, food 20/5.0, empty curios and
        // backpacks, selected backpack -1; health stays 12 as it was before entry.
        assertEquals("[] ender=0 minecraft:air xp=0/0/0.0 effects=0 food=20/5.0 hp=12.0/0.0 mode=CREATIVE curios=[{Identifier=\"ring\", Items=[]},"
                + " {Identifier=\"necklace\", Items=[]}] packs=[0 minecraft:air, 0 minecraft:air, 0 minecraft:air]/-1/0", snapshot(p));
        assertEquals(List.of("NORMAL>CREATIVE"), CHANGES);
        // The target is also stored in the overworld's data, keyed by UUID.
        assertEquals(Target.CREATIVE, OverworldPlayerTargets.get(TestGame.server().overworld()).get(p.getUUID()));
        // Five glass dropped at the player's feet are picked up into the creative set's first slot
        // during the 61 ticks.
        TestGame.sandbox().addFreshEntity(new ItemEntity(TestGame.sandbox(), p.getX(), p.getY(), p.getZ(), new ItemStack(Blocks.GLASS.asItem(), 5)));
        TestGame.tick(61);
        assertEquals(5, p.getInventory().items.get(0).getCount());

        TestGame.command(p, "/creative exit");
        // Exit restores the exact normal snapshot.
        assertEquals(normal, snapshot(p));
        assertEquals(List.of("NORMAL>CREATIVE", "CREATIVE>NORMAL"), CHANGES);
        assertEquals(Target.NORMAL, OverworldPlayerTargets.get(TestGame.server().overworld()).get(p.getUUID()));
        TestGame.tick(61);
        TestGame.command(p, "/creative enter");
        // Entering again brings back the creative set with the five glass, so it is kept between
        // visits.
        assertEquals(5, p.getInventory().items.get(0).getCount());
    }

    @Test
    void joiningInTheSandboxOrBeingMovedByOtherCodeSwitchesTheSets() {
        // A new player created inside the sandbox at Y -14, holding a diamond.
        ServerPlayer guest = new ServerPlayer(TestGame.server(), TestGame.sandbox(), "Guest");
        guest.setPos(0.5, -14, 0.5);
        guest.getInventory().add(new ItemStack(Items.DIAMOND));
        // Joining inside the sandbox switches to creative, and the diamond leaves the inventory.
        TestGame.server().getPlayerList().placeNewPlayer(guest);
        assertEquals(GameType.CREATIVE, guest.gameMode.getGameModeForPlayer());
        assertTrue(guest.getInventory().isEmpty());

        // A plain teleportTo to the overworld switches back, and the diamond returns.
        guest.teleportTo(TestGame.server().overworld(), 8.5, 64, 8.5, 0, 0);
        assertEquals(GameType.SURVIVAL, guest.gameMode.getGameModeForPlayer());
        assertEquals(1, guest.getInventory().items.get(0).getCount());
        guest.teleportTo(TestGame.sandbox(), 8.5, -14, 8.5, 0, 0);
        // Moving back into the sandbox stores CREATIVE as the target.
        assertEquals(Target.CREATIVE, PlayerCreativeState.get(guest).getStoredTarget());
        TestGame.server().getPlayerList().remove(guest);
    }

    @Test
    void storedDataRules() {
        ServerPlayer p = TestGame.host();
        CompoundTag root = p.getData(ModAttachments.CREATIVE_PLAYER.get());
        // An empty CREATIVE compound is given a game mode of creative by checkCreativeDefault.
        root.put("CREATIVE", new CompoundTag());
        PlayerCreativeState.get(p).checkCreativeDefault();
        assertEquals(GameType.CREATIVE.getId(), root.getCompound("CREATIVE").getCompound("gamemode").getInt("gamemode"));

        // An unknown target name reads as NORMAL.
        root.putString("currentTarget", "SIDEWAYS");
        assertEquals(Target.NORMAL, PlayerCreativeState.get(p).getStoredTarget());

        PlayerCreativeState.get(p).goCreative();
        ListTag positions = new ListTag();
        // Two recorded positions, (30, 70, -5) first and the origin second.
        for (BlockPos pos : new BlockPos[]{new BlockPos(30, 70, -5), BlockPos.ZERO}) {
            CompoundTag c = new CompoundTag();
            c.putInt("X", pos.getX());
            c.putInt("Y", pos.getY());
            c.putInt("Z", pos.getZ());
            positions.add(c);
        }
        root = p.getData(ModAttachments.CREATIVE_PLAYER.get());
        root.put("recordedPos", positions);
        // The stored cooldown entry is removed before goNormal, which is called right after
        // goCreative.
        root.remove("teleport_cooldown_until_tick");
        PlayerCreativeState.get(p).goNormal();
        assertEquals(Level.OVERWORLD, p.level().dimension());
        // goNormal lands at the first recorded position's X and Z, 30 and -5, but at Y 64 rather
        // than 70.
        assertEquals(new BlockPos(30, 64, -5), p.blockPosition());
    }
}
