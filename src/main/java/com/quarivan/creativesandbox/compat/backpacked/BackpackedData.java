/*
 * Moves a player's Backpacked state between the two targets. saveAndClear writes the equipped
 * backpack stacks, the selected index and the unlockable-slot state into one tag, then strips all
 * three from the player. load writes them back. The processor takes part only when the backpacked
 * mod is loaded, and every read and write goes through that mod's synced data keys.
 */
package com.quarivan.creativesandbox.compat.backpacked;

import com.quarivan.creativesandbox.data.IPlayerDataProcessor;
import com.mrcrayfish.backpacked.BackpackHelper;
import com.mrcrayfish.backpacked.common.backpack.UnlockableSlots;
import com.mrcrayfish.backpacked.core.ModSyncedDataKeys;
import com.mrcrayfish.backpacked.inventory.ManagementInventory;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;

import org.jetbrains.annotations.Nullable;

public class BackpackedData implements IPlayerDataProcessor {

    @Override
    public String getName() {
        return "backpacked";
    }

    @Override
    public boolean isAllowed(ServerPlayer player) {
        return ModList.get().isLoaded("backpacked");
    }

    @Override
    @Nullable
    public CompoundTag saveAndClear(ServerPlayer player, Target from) {
        CompoundTag tag = new CompoundTag();

        // 保存背包及其选择状态
        NonNullList<ItemStack> backpacks = BackpackHelper.getBackpacks(player);
        ListTag backpacksTag = new ListTag();
        for (ItemStack stack : backpacks) {
            // saveOptional keeps an entry for empty slots too, so list positions line up with
            // backpack slot indices when load reads them back by index.
            backpacksTag.add(stack.saveOptional(player.registryAccess()));
        }
        tag.put("Backpacks", backpacksTag);
        tag.putInt("Selected", ModSyncedDataKeys.SELECTED_BACKPACK.getValue(player));

        // 保存可解锁槽位状态
        UnlockableSlots unlockableSlots = ModSyncedDataKeys.UNLOCKABLE_BACKPACK_SLOTS.getValue(player);
        // 将 UnlockableSlots 序列化到 CompoundTag
        UnlockableSlots.CODEC.encodeStart(NbtOps.INSTANCE, unlockableSlots)
                .result().ifPresent(encoded -> tag.put("UnlockableSlots", encoded));

        // 更彻底地清空所有背包相关数据
        BackpackHelper.removeAllBackpacks(player);
        // After the backpacks are removed, the selection is set to -1 and the unlockable slots get
        // a fresh state sized by the maximum equippable count. The player is left with no backpack
        // state.
        ModSyncedDataKeys.SELECTED_BACKPACK.setValue(player, -1);
        ModSyncedDataKeys.UNLOCKABLE_BACKPACK_SLOTS.setValue(player, new UnlockableSlots(ManagementInventory.getMaxEquipable()));

        return tag;
    }

    @Override
    public void load(ServerPlayer player, CompoundTag tag, Target target) {
        // A tag without a Backpacks list leaves all backpack state untouched, including the
        // selection and the slots.
        if (!tag.contains("Backpacks", Tag.TAG_LIST)) return;

        // 恢复背包
        ListTag backpacksTag = tag.getList("Backpacks", Tag.TAG_COMPOUND);
        // The restored list always has the current maximum size. Saved entries beyond it are
        // dropped and missing ones stay empty: with 5 saved stacks and a maximum of 3, only the
        // first 3 come back.
        NonNullList<ItemStack> backpacks = NonNullList.withSize(ManagementInventory.getMaxEquipable(), ItemStack.EMPTY);
        for (int i = 0; i < Math.min(backpacksTag.size(), backpacks.size()); i++) {
            backpacks.set(i, ItemStack.parseOptional(player.registryAccess(), backpacksTag.getCompound(i)));
        }
        ModSyncedDataKeys.BACKPACKS.setValue(player, backpacks);
        if (tag.contains("Selected")) {
            ModSyncedDataKeys.SELECTED_BACKPACK.setValue(player, tag.getInt("Selected"));
        }

        // 恢复可解锁槽位状态
        if (tag.contains("UnlockableSlots")) {
            // If the codec cannot decode the stored value, the unlockable slots keep whatever
            // value the player already has.
            UnlockableSlots.CODEC.parse(NbtOps.INSTANCE, tag.get("UnlockableSlots"))
                    .result().ifPresent(slots -> ModSyncedDataKeys.UNLOCKABLE_BACKPACK_SLOTS.setValue(player, slots));
        }
    }
}
