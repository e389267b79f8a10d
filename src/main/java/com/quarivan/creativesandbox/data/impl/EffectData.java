/*
 * Moves a player's active potion effects out and back in. saveAndClear encodes each effect with
 * the effect codec into "list" and then removes all effects. load clears the current effects, then
 * decodes and reapplies each stored one. Both sides build registry-aware ops from the player's
 * registries so the codec can resolve effect entries.
 */
package com.quarivan.creativesandbox.data.impl;

import com.quarivan.creativesandbox.data.IPlayerDataProcessor;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.RegistryOps;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;

import org.jetbrains.annotations.Nullable;

public class EffectData implements IPlayerDataProcessor {

    @Override
    public String getName() {
        return "effects";
    }

    @Override
    public boolean isAllowed(ServerPlayer player) {
        return true;
    }

    @Override
    @Nullable
    public CompoundTag saveAndClear(ServerPlayer player, Target from) {
        RegistryOps<Tag> ops = player.registryAccess().createSerializationContext(NbtOps.INSTANCE);
        CompoundTag root = new CompoundTag();
        ListTag list = new ListTag();
        for (MobEffectInstance inst : player.getActiveEffects()) {
            // An effect that fails to encode is skipped without stopping the rest of the save.
            MobEffectInstance.CODEC.encodeStart(ops, inst).result().ifPresent(list::add);
        }
        root.put("list", list);
        // Removal comes after encoding; removing first would leave nothing to save.
        player.removeAllEffects();
        return root;
    }

    @Override
    public void load(ServerPlayer player, CompoundTag tag, Target target) {
        // Clearing first keeps effects the player has now from mixing with the restored ones, even
        // when the tag holds no list.
        player.removeAllEffects();
        if (!tag.contains("list")) return;

        RegistryOps<Tag> ops = player.registryAccess().createSerializationContext(NbtOps.INSTANCE);
        // Entries that fail to parse are dropped.
        ListTag list = tag.getList("list", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag compound = list.getCompound(i);
            // An entry that fails to parse is skipped and the remaining entries are still applied.
            MobEffectInstance.CODEC.parse(ops, compound).result().ifPresent(player::addEffect);
        }
    }
}
