// Stand-in for Minecraft's AbstractContainerMenu: only the stack carried on the cursor.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    private ItemStack carried = ItemStack.EMPTY;

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        carried = stack;
    }

    /** The game sends changed slots to the client here; the stand-in has no client-side menu to update. */
    public void broadcastChanges() {
    }
}
