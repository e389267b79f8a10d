/*
 * Records health and absorption and writes both back on load. saveAndClear only reads them and
 * leaves the player's current values in place.
 */
package com.quarivan.creativesandbox.data.impl;

import com.quarivan.creativesandbox.data.IPlayerDataProcessor;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

public class HPData implements IPlayerDataProcessor {
    @Override
    public String getName() {
        return "hp";
    }

    @Override
    public boolean isAllowed(ServerPlayer player) {
        return true;
    }

    @Override
    @Nullable
    public CompoundTag saveAndClear(ServerPlayer player, IPlayerDataProcessor.Target from) {
        CompoundTag tag = new CompoundTag();
        tag.putFloat("health", player.getHealth());
        tag.putFloat("absorption", player.getAbsorptionAmount());
        // 只保存，不清空生命值
        return tag;
    }

    @Override
    public void load(ServerPlayer player, CompoundTag tag, IPlayerDataProcessor.Target target) {
        // Both keys read as 0.0 when they are absent from the tag.
        player.setHealth(tag.getFloat("health"));
        player.setAbsorptionAmount(tag.getFloat("absorption"));
    }
}
