/*
 * Checks that quest progress and reward claims are stopped while the player is in creative state
 * and allowed otherwise, using a kill task added by hand to the server quest file and removed at
 * the end.
 */
package com.quarivan.creativesandbox;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.ftb.mods.ftbquests.quest.ServerQuestFile;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.quest.reward.Reward;
import dev.ftb.mods.ftbquests.quest.task.KillTask;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class FtbQuestsTest {

    /**
     * Spawns a zombie two blocks east and hurts it for 100 from the player, enough to kill it and
     * count toward the kill task.
     */
    private static void killZombie(ServerPlayer player) {
        EntityType.ZOMBIE.spawn(player.serverLevel(), player.blockPosition().offset(2, 0, 0), MobSpawnType.SPAWN_EGG)
                .hurt(new DamageSource(player), 100);
    }

    @Test
    void questProgressAndRewardsAreBlockedInTheSandboxOnly() {
        ServerQuestFile file = ServerQuestFile.INSTANCE;
        // The task needs two zombie kills, so one kill shows as progress 1.
        KillTask task = new KillTask(7, EntityType.ZOMBIE, 2);
        file.getAllTasks().add(task);
        ServerPlayer player = TestGame.host();
        TeamData data = file.getOrCreateTeamData(player);
        killZombie(player);
        assertEquals(1, data.getProgress(task));

        // In creative state a kill and a direct setProgress both leave progress at 1, and a claim
        // is cancelled with nothing given.
        PlayerCreativeState.get(player).goCreative();
        killZombie(player);
        file.withPlayerContext(player, () -> data.setProgress(task, 2));
        assertEquals(1, data.getProgress(task));
        Reward reward = new Reward(9, new ItemStack(Items.DIAMOND, 4));
        data.claimReward(player, reward, true);
        assertEquals(false, data.isRewardClaimed(reward));
        assertEquals(true, player.getInventory().isEmpty());

        // With the switch off, progress goes through even in creative state; it is turned back on
        // before the assertion so a failure cannot leave it off.
        Config.preventFtbQuestsInSandbox = false;
        file.withPlayerContext(player, () -> data.setProgress(task, 2));
        Config.preventFtbQuestsInSandbox = true;
        assertEquals(2, data.getProgress(task));

        // After host is called again, the claim succeeds and four diamonds land in the first slot.
        TestGame.host();
        data.claimReward(player, reward, true);
        assertEquals(true, data.isRewardClaimed(reward));
        assertEquals(4, player.getInventory().items.get(0).getCount());
        file.getAllTasks().remove(task);
    }
}
