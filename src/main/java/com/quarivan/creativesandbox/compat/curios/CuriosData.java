/*
 * Saves and restores the player's Curios inventory as a single list under "data", going through
 * the Curios API handler, and only when the curios mod is loaded.
 */
package com.quarivan.creativesandbox.compat.curios;

import com.quarivan.creativesandbox.data.IPlayerDataProcessor;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModList;

import org.jetbrains.annotations.Nullable;

import top.theillusivec4.curios.api.CuriosApi;

public class CuriosData implements IPlayerDataProcessor {
    @Override
    public String getName() {
        return "curios";
    }

    @Override
    public boolean isAllowed(ServerPlayer player) {
        return ModList.get().isLoaded("curios");
    }

    @Override
    @Nullable
    public CompoundTag saveAndClear(ServerPlayer player, Target from) {
        CompoundTag tag = new CompoundTag();
        // A player with no Curios inventory gets an empty tag back, and load later skips that tag
        // because "data" is absent.
        CuriosApi.getCuriosInventory(player).ifPresent(curios -> {
            tag.put("data", curios.saveInventory(true));
        });
        return tag;
    }

    @Override
    public void load(ServerPlayer player, CompoundTag tag, Target target) {
        if (!tag.contains("data")) return;
        // If the player has no Curios inventory at load time, nothing is restored.
        CuriosApi.getCuriosInventory(player).ifPresent(curios -> {
            // Only compound entries are read.
            curios.loadInventory(tag.getList("data", Tag.TAG_COMPOUND));
        });
    }
}
