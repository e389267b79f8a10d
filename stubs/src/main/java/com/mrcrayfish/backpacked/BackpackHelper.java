// Stand-in for Backpacked's BackpackHelper: a player's equipped backpacks.
package com.mrcrayfish.backpacked;

import com.mrcrayfish.backpacked.core.ModSyncedDataKeys;
import com.mrcrayfish.backpacked.inventory.ManagementInventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class BackpackHelper {
    private BackpackHelper() {
    }

    public static NonNullList<ItemStack> getBackpacks(Player player) {
        return ModSyncedDataKeys.BACKPACKS.getValue(player);
    }

    public static void removeAllBackpacks(Player player) {
        ModSyncedDataKeys.BACKPACKS.setValue(player, NonNullList.withSize(ManagementInventory.getMaxEquipable(), ItemStack.EMPTY));
    }
}
