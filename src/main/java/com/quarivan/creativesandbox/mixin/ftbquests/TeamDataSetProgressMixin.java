/*
 * Blocks every FTB Quests progress update on a team's data while the quest file's current player
 * is blocked by the sandbox rules, whichever task is being advanced.
 */
package com.quarivan.creativesandbox.mixin.ftbquests;

import com.quarivan.creativesandbox.compat.ftbquests.SandboxFtbQuests;

import dev.ftb.mods.ftbquests.quest.ServerQuestFile;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.quest.task.Task;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels any task progress update while the quest file's current player is blocked by
 * {@link SandboxFtbQuests#shouldBlock}.
 */
@Mixin(TeamData.class)
public abstract class TeamDataSetProgressMixin {

    @Inject(method = "setProgress", at = @At("HEAD"), cancellable = true, remap = false)
    private void creativesandbox$blockProgress(Task task, long progress, CallbackInfo ci) {
        ServerQuestFile file = ServerQuestFile.INSTANCE;
        // With no server quest file loaded there is no current player to check, so progress goes
        // through.
        if (file == null) {
            return;
        }
        ServerPlayer player = file.getCurrentPlayer();
        if (player == null) {
            return; // no current player: leave progress alone
        }
        if (SandboxFtbQuests.shouldBlock(player)) {
            // Cancelling at HEAD drops the new progress value, and the task keeps whatever
            // progress it already had.
            ci.cancel();
        }
    }
}
