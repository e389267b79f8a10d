// Stand-in for Backpacked's synced data keys: the equipped backpacks, the selected one and the unlockable slots of each player.
package com.mrcrayfish.backpacked.core;

import com.mrcrayfish.backpacked.common.backpack.UnlockableSlots;
import com.mrcrayfish.backpacked.inventory.ManagementInventory;
import com.mrcrayfish.framework.api.sync.SyncedDataKey;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class ModSyncedDataKeys {
    /**
     * Values sit only in memory; unlike Framework's synced keys, none is ever sent to clients.
     */
    public static final SyncedDataKey<Player, NonNullList<ItemStack>> BACKPACKS =
            new SyncedDataKey<>(() -> NonNullList.withSize(ManagementInventory.getMaxEquipable(), ItemStack.EMPTY));
    public static final SyncedDataKey<Player, Integer> SELECTED_BACKPACK = new SyncedDataKey<>(() -> -1);
    public static final SyncedDataKey<Player, UnlockableSlots> UNLOCKABLE_BACKPACK_SLOTS =
            new SyncedDataKey<>(() -> new UnlockableSlots(ManagementInventory.getMaxEquipable()));

    private ModSyncedDataKeys() {
    }
}
