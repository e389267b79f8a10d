/*
 * Hooks the head of the quest library's team-data reward claim and cancels the whole call when the
 * sandbox check says the claiming player is blocked, so no reward is given and none is marked
 * claimed.
 */
package com.quarivan.creativesandbox.mixin.ftbquests;

import com.quarivan.creativesandbox.compat.ftbquests.SandboxFtbQuests;

import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.quest.reward.Reward;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels a reward claim when the claiming player is blocked by {@link SandboxFtbQuests#shouldBlock}.
 */
@Mixin(TeamData.class)
public abstract class TeamDataClaimRewardMixin {

    /**
     * remap is off because the target lives in the quest library rather than the game, and the
     * descriptor pins the overload taking a player, a reward and a boolean.
     */
    @Inject(method = "claimReward(Lnet/minecraft/server/level/ServerPlayer;Ldev/ftb/mods/ftbquests/quest/reward/Reward;Z)V", at = @At("HEAD"), cancellable = true, remap = false)
    private void creativesandbox$blockRewardClaim(ServerPlayer player, Reward reward, boolean notify, CallbackInfo ci) {
        if (SandboxFtbQuests.shouldBlock(player)) {
            ci.cancel();
        }
    }
}
