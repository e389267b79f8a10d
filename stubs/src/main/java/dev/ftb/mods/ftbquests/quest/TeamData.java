// Stand-in for FTB Quests' TeamData: a team's task progress and claimed rewards.
package dev.ftb.mods.ftbquests.quest;

import dev.ftb.mods.ftbquests.quest.reward.Reward;
import dev.ftb.mods.ftbquests.quest.task.Task;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;

public class TeamData {
    private final Map<Long, Long> taskProgress = new HashMap<>();
    private final Set<Long> claimedRewards = new HashSet<>();

    public long getProgress(Task task) {
        return taskProgress.getOrDefault(task.getId(), 0L);
    }

    public void setProgress(Task task, long progress) {
        taskProgress.put(task.getId(), Math.max(0L, Math.min(progress, task.getMaxProgress())));
    }

    public boolean isRewardClaimed(Reward reward) {
        return claimedRewards.contains(reward.getId());
    }

    /** Marks the reward claimed at date and gives it; a reward is claimed once. */
    public void claimReward(ServerPlayer player, Reward reward, boolean notify, long date) {
        if (claimedRewards.add(reward.getId())) {
            reward.claim(player, notify);
        }
    }

    public void claimReward(ServerPlayer player, Reward reward, boolean notify) {
        claimReward(player, reward, notify, System.currentTimeMillis());
    }
}
