/*
 * Stops an FTB Quests kill task from counting a kill whose credited player is blocked by the
 * sandbox quest rules.
 */
package com.quarivan.creativesandbox.mixin.ftbquests;

import com.quarivan.creativesandbox.compat.ftbquests.SandboxFtbQuests;

import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.quest.task.KillTask;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels Kill Task progress when the player credited with the kill is blocked by
 * {@link SandboxFtbQuests#shouldBlock}.
 */
@Mixin(KillTask.class)
public abstract class KillTaskMixin {

    /**
     * remap is off because the target method belongs to FTB Quests, which has no Minecraft name
     * mappings.
     */
    @Inject(method = "kill", at = @At("HEAD"), cancellable = true, remap = false)
    private void creativesandbox$blockKillProgress(TeamData data, LivingEntity entity, CallbackInfo ci) {
        LivingEntity credit = entity.getKillCredit();
        // A null credit or a non-player entity fails this check, so the kill is counted as usual.
        if (credit instanceof ServerPlayer player) {
            if (SandboxFtbQuests.shouldBlock(player)) {
                ci.cancel();
            }
        }
    }
}
