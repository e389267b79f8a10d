/*
 * Saves total experience, level and level progress, then sets all three to zero; load assigns the
 * saved values straight back to the player fields.
 */
package com.quarivan.creativesandbox.data.impl;

import com.quarivan.creativesandbox.data.IPlayerDataProcessor;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

public class XpData implements IPlayerDataProcessor {
    @Override
    public String getName() {
        return "experience";
    }

    @Override
    public boolean isAllowed(ServerPlayer player) {
        return true;
    }

    @Override
    @Nullable
    public CompoundTag saveAndClear(ServerPlayer player, Target from) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("xp", player.totalExperience);
        tag.putInt("level", player.experienceLevel);
        tag.putFloat("progress", player.experienceProgress);
        // Zeroing all three fields starts the player at level 0 with no progress.
        player.totalExperience = 0;
        player.experienceLevel = 0;
        player.experienceProgress = 0;
        return tag;
    }

    @Override
    public void load(ServerPlayer player, CompoundTag tag, Target target) {
        // Missing keys read as 0, which leaves the player at level 0.
        player.totalExperience = tag.getInt("xp");
        player.experienceLevel = tag.getInt("level");
        player.experienceProgress = tag.getFloat("progress");
    }
}
