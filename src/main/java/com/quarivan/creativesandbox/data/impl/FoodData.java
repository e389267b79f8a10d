/*
 * Saves the hunger level, saturation and exhaustion, then resets the player to a full, fresh food
 * state; load writes the three saved values back.
 */
package com.quarivan.creativesandbox.data.impl;

import com.quarivan.creativesandbox.data.IPlayerDataProcessor;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

public class FoodData implements IPlayerDataProcessor {

    @Override
    public String getName() {
        return "food";
    }

    @Override
    public boolean isAllowed(ServerPlayer player) {
        return true;
    }

    @Override
    @Nullable
    public CompoundTag saveAndClear(ServerPlayer player, Target from) {
        net.minecraft.world.food.FoodData fd = player.getFoodData();
        CompoundTag tag = new CompoundTag();
        tag.putInt("level", fd.getFoodLevel());
        tag.putFloat("saturation", fd.getSaturationLevel());
        tag.putFloat("exhaustion", fd.getExhaustionLevel());
        // The reset is the same whichever target the player is leaving: food level 20, saturation
        // 5.0 and exhaustion 0.0.
        fd.setFoodLevel(20);
        fd.setSaturation(5.0F);
        fd.setExhaustion(0.0F);
        return tag;
    }

    @Override
    public void load(ServerPlayer player, CompoundTag tag, Target target) {
        net.minecraft.world.food.FoodData fd = player.getFoodData();
        // Missing keys read as zero, so an empty tag leaves food level 0 with no saturation or
        // exhaustion.
        fd.setFoodLevel(tag.getInt("level"));
        fd.setSaturation(tag.getFloat("saturation"));
        fd.setExhaustion(tag.getFloat("exhaustion"));
    }
}
