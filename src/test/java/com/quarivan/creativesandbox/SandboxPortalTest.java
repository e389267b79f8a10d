/*
 * Builds slime frames in the overworld and the sandbox, lights them with flint and steel, and
 * checks which frames light and that breaking a frame clears the portal. It also checks that
 * standing in a lit portal long enough carries the player to the sandbox and back.
 * Config.allowPortal is reset after each test because both tests turn it off.
 */
package com.quarivan.creativesandbox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quarivan.creativesandbox.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SandboxPortalTest {

    /** A slime frame along X with its lower-left interior cell at corner; missingSide leaves out the right column. */
    private static void frame(ServerLevel level, BlockPos corner, int width, int height, boolean missingSide) {
        for (int w = -1; w <= width; w++) {
            for (int h = -1; h <= height; h++) {
                // The whole outer ring is slime, corners included, except the right column when
                // missingSide; the inside is cleared to air.
                boolean edge = w == -1 || h == -1 || h == height || (w == width && !missingSide);
                level.setBlockAndUpdate(corner.offset(w, h, 0), (edge ? Blocks.SLIME_BLOCK : Blocks.AIR).defaultBlockState());
            }
        }
    }

    private static boolean light(ServerPlayer player, BlockPos corner) {
        // Uses flint and steel on the frame block under the corner; success is read at the cell
        // above the corner.
        TestGame.useOn(player, new ItemStack(Items.FLINT_AND_STEEL), corner.below());
        return player.level().getBlockState(corner.above()).is(ModBlocks.SANDBOX_PORTAL.get());
    }

    @AfterEach
    void portalsAllowed() {
        Config.allowPortal = true;
    }

    @Test
    void fireLightsOnlyAWholeFrameOfTheRightSizeWhileAllowed() {
        ServerPlayer player = TestGame.host();
        ServerLevel level = TestGame.server().overworld();
        BlockPos good = new BlockPos(40, 64, 40);
        // Two wide by three tall is the smallest interior that lights.
        frame(level, good, 2, 3, false);
        assertTrue(light(player, good));
        assertTrue(level.getBlockState(good.offset(1, 2, 0)).is(ModBlocks.SANDBOX_PORTAL.get()));

        BlockPos open = new BlockPos(50, 64, 40);
        frame(level, open, 2, 3, true);
        // A frame with an open side, a one-wide frame, and a whole frame while portals are off all
        // fail to light.
        assertFalse(light(player, open));
        BlockPos narrow = new BlockPos(60, 64, 40);
        frame(level, narrow, 1, 3, false);
        assertFalse(light(player, narrow));
        Config.allowPortal = false;
        BlockPos off = new BlockPos(70, 64, 40);
        frame(level, off, 2, 3, false);
        assertFalse(light(player, off));

        // Taking out one right-hand slime block turns the far portal cells to air as well,
        // including the top-left and bottom-right ones.
        level.setBlockAndUpdate(good.offset(2, 1, 0), Blocks.AIR.defaultBlockState());
        assertTrue(level.getBlockState(good.offset(0, 2, 0)).isAir());
        assertTrue(level.getBlockState(good.offset(1, 0, 0)).isAir());
    }

    @Test
    void standingInThePortalCarriesThePlayerThereAndBack() {
        ServerPlayer player = TestGame.host();
        ServerLevel overworld = TestGame.server().overworld();
        BlockPos corner = new BlockPos(40, 64, 60);
        frame(overworld, corner, 2, 3, false);
        light(player, corner);
        // Forty ticks inside, five outside, then forty inside again: 80 ticks in all, but the
        // player stays in the overworld, so stepping out resets the count.
        player.setPos(40.5, 64, 60.5);
        TestGame.tick(40);
        player.setPos(40.5, 64, 58.5);
        TestGame.tick(5);
        player.setPos(40.5, 64, 60.5);
        TestGame.tick(40);
        assertEquals(Level.OVERWORLD, player.level().dimension());
        // Time spent while portals are off does not count; after they are back on, 79 ticks are
        // not enough and the 80th carries the player.
        Config.allowPortal = false;
        TestGame.tick(100);
        assertEquals(Level.OVERWORLD, player.level().dimension());
        Config.allowPortal = true;
        TestGame.tick(79);
        assertEquals(Level.OVERWORLD, player.level().dimension());
        TestGame.tick(1);
        assertEquals(CreativeSandbox.CREATIVE_DIMENSION_KEY, player.level().dimension());
        assertEquals(GameType.CREATIVE, player.gameMode.getGameModeForPlayer());

        BlockPos back = new BlockPos(5, -14, 5);
        frame(TestGame.sandbox(), back, 2, 3, false);
        light(player, back);
        player.setPos(5.5, -14, 5.5);
        // Sixty ticks in the sandbox portal are enough to go back, fewer than the 80 needed on the
        // way in.
        TestGame.tick(60);
        assertEquals(Level.OVERWORLD, player.level().dimension());
        assertEquals(GameType.SURVIVAL, player.gameMode.getGameModeForPlayer());
        // The player returns at the X and Z of the overworld portal used earlier, at Y 68, one
        // above the frame's top row at 67.
        assertEquals(new BlockPos(40, 68, 60), player.blockPosition());
    }
}
