// Stand-in for Minecraft's AbstractContainerMenu: only the stack carried on the cursor.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    private ItemStack carried = ItemStack.EMPTY;
    private int broadcasts;

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        carried = stack;
    }

    /** The game sends changed slots to the client here; the stand-in only counts the calls. */
    public void broadcastChanges() {
        broadcasts++;
    }

    public int broadcastCount() {
        return broadcasts;
    }
}
