/*
 * Moves the main inventory and the ender chest into one tag and empties both; load restores them.
 * The main inventory goes through the inventory's own save and load. The ender chest is written
 * slot by slot, with an empty compound for each empty slot, so list positions match slot indices.
 */
package com.quarivan.creativesandbox.data.impl;

import com.quarivan.creativesandbox.data.IPlayerDataProcessor;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class InvData implements IPlayerDataProcessor {

    @Override
    public String getName() {
        return "inv";
    }

    @Override
    public boolean isAllowed(ServerPlayer player) {
        return true;
    }

    @Override
    @Nullable
    public CompoundTag saveAndClear(ServerPlayer player, Target from) {
        CompoundTag tag = new CompoundTag();
        HolderLookup.Provider reg = player.registryAccess();

        // 1. 保存主物品栏
        var invTag = new ListTag();
        // Inventory.save appends entries that carry their own slot byte, so load places stacks by
        // slot rather than by list position.
        player.getInventory().save(invTag);
        tag.put("Inventory", invTag);
        // The inventory is cleared only after it has been written into the tag, so no items are
        // lost.
        player.getInventory().clearContent();

        // 2. 保存末影箱
        ListTag enderItems = serializeEnderChest(player.getEnderChestInventory(), reg);
        tag.put("EnderChest", enderItems);
        player.getEnderChestInventory().clearContent();

        return tag;
    }

    private static ListTag serializeEnderChest(Container enderChest, HolderLookup.Provider registries) {
        ListTag tag = new ListTag();
        // Every slot gets an entry: a 27-slot chest always writes 27 entries, and empty slots are
        // written as empty compounds.
        for (int i = 0; i < enderChest.getContainerSize(); i++) {
            ItemStack slot = enderChest.getItem(i);
            tag.add(slot.isEmpty()
                    ? new CompoundTag()
                    : slot.save(registries, new CompoundTag()));
        }
        return tag;
    }

    @Override
    public void load(ServerPlayer player, CompoundTag tag, Target target) {
        HolderLookup.Provider reg = player.registryAccess();

        // Inventory.load clears the inventory before placing the saved stacks.
        player.getInventory().load(tag.getList("Inventory", Tag.TAG_COMPOUND));

        Container ender = player.getEnderChestInventory();
        ListTag et = tag.getList("EnderChest", Tag.TAG_COMPOUND);

        // Clearing first empties any slot beyond the length of the stored list.
        ender.clearContent();

        // Only min(container size, list size) slots are filled; any extra entries are ignored.
        for (int i = 0; i < Math.min(ender.getContainerSize(), et.size()); i++) {
            CompoundTag stackTag = et.getCompound(i);
            if (stackTag.isEmpty()) {
                ender.setItem(i, ItemStack.EMPTY);
            } else {
                // A stack that fails to parse becomes an empty slot instead of failing the whole
                // load.
                ItemStack stk = ItemStack.parse(reg, stackTag).orElse(ItemStack.EMPTY);
                ender.setItem(i, stk);
            }
        }
    }
}
