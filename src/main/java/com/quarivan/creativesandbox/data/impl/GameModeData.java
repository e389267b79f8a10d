/*
 * Stores the player's game mode as a numeric id without changing it. On load, the CREATIVE target
 * always forces creative mode and ignores the tag, while other targets restore the saved id.
 * getDefault supplies a creative-mode tag only for the CREATIVE target.
 */
package com.quarivan.creativesandbox.data.impl;

import com.quarivan.creativesandbox.data.IPlayerDataProcessor;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

import org.jetbrains.annotations.Nullable;

public class GameModeData implements IPlayerDataProcessor {
    @Override
    public String getName() {
        return "gamemode";
    }

    @Override
    public boolean isAllowed(ServerPlayer player) {
        return true;
    }

    @Override
    @Nullable
    public CompoundTag saveAndClear(ServerPlayer player, Target from) {
        CompoundTag tag = new CompoundTag();
        // Nothing is cleared here; the mode changes only in load.
        tag.putInt("gamemode", player.gameMode.getGameModeForPlayer().getId());
        return tag;
    }

    @Override
    public void load(ServerPlayer player, CompoundTag tag, Target target) {
        if (target == Target.CREATIVE) {
            player.setGameMode(GameType.CREATIVE);
            return;
        }
        // GameType.byId falls back to a default mode for unknown ids. An empty tag reads id 0,
        // which is survival.
        player.setGameMode(GameType.byId(tag.getInt("gamemode")));
    }

    @Override
    @Nullable
    public CompoundTag getDefault(ServerPlayer player, Target target) {
        // Returns null for NORMAL, meaning there is no default data for that target.
        if (target != Target.CREATIVE) return null;
        CompoundTag tag = new CompoundTag();
        tag.putInt("gamemode", GameType.CREATIVE.getId());
        return tag;
    }
}
