// Stand-in for Backpacked's ManagementInventory: how many backpacks a player can equip.
package com.mrcrayfish.backpacked.inventory;

public final class ManagementInventory {
    private ManagementInventory() {
    }

    public static int getMaxEquipable() {
        return 3;
    }
}
