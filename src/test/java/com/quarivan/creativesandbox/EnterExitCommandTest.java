/*
 * Checks the command round trip: entering puts the host in the sandbox at Y -14 in creative with
 * an empty inventory, and exiting restores the exact overworld position, survival mode and the
 * three diamonds. An enter right after the exit is refused with a chat message about waiting.
 */
package com.quarivan.creativesandbox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class EnterExitCommandTest {

    @Test
    void enterThenExitSwapsSidesAndASecondEnterWaitsForTheCooldown() {
        ServerPlayer player = TestGame.host();
        // Waiting 61 ticks first keeps the first enter from being refused by the cooldown.
        TestGame.tick(61);
        TestGame.run("give minecraft:diamond 3");
        double x = player.getX();
        double y = player.getY();

        TestGame.run("/creative enter");
        assertEquals(CreativeSandbox.CREATIVE_DIMENSION_KEY, player.level().dimension());
        assertEquals(-14.0, player.getY());
        assertEquals(GameType.CREATIVE, player.gameMode.getGameModeForPlayer());
        assertTrue(player.getInventory().isEmpty());

        // 80 ticks pass before exit so it is allowed, while the enter right after the exit is not.
        TestGame.run("tick 80");
        TestGame.run("/creative exit");
        assertEquals(Level.OVERWORLD, player.level().dimension());
        assertEquals(x, player.getX());
        assertEquals(y, player.getY());
        assertEquals(GameType.SURVIVAL, player.gameMode.getGameModeForPlayer());
        assertEquals(3, player.getInventory().items.get(0).getCount());
        assertTrue(player.getInventory().items.get(0).is(Items.DIAMOND));

        TestGame.run("/creative enter");
        assertEquals(Level.OVERWORLD, player.level().dimension());
        assertEquals("Please wait a moment before teleporting again.", TestGame.chat(player).get(TestGame.chat(player).size() - 1));
    }
}
