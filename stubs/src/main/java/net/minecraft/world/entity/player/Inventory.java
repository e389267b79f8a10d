// Stand-in for Minecraft's player Inventory: 36 main slots, 4 armour slots and the offhand, saved with vanilla's slot numbers.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    /**
     * In the game, add also tries the selected hotbar slot and the offhand before the other main
     * slots, and matching stacks must share components too; here only main slots are used and
     * items are compared alone. An empty slot here takes the whole remaining stack at once, even
     * past its max stack size, where the game splits it across slots.
     */
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    public final Player player;
    public int selected;
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);

    public Inventory(Player player) {
        this.player = player;
    }

    public ItemStack getSelected() {
        return items.get(selected);
    }

    public int getContainerSize() {
        return 41;
    }

    public ItemStack getItem(int slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) {
                return list.get(slot);
            }
            slot -= list.size();
        }
        return ItemStack.EMPTY;
    }

    public void setItem(int slot, ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) {
                list.set(slot, stack);
                return;
            }
            slot -= list.size();
        }
    }

    /** Merges into matching stacks first, then the first free main slot. */
    public boolean add(ItemStack stack) {
        for (ItemStack s : items) {
            if (!s.isEmpty() && s.getItem() == stack.getItem() && s.getCount() < s.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                s.setCount(s.getCount() + moved);
                stack.shrink(moved);
                if (stack.isEmpty()) {
                    return true;
                }
            }
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) {
                items.set(i, stack.copy());
                stack.setCount(0);
                return true;
            }
        }
        return false;
    }

    public void clearContent() {
        compartments.forEach(list -> list.replaceAll(s -> ItemStack.EMPTY));
    }

    public ListTag save(ListTag out) {
        for (int i = 0; i < items.size(); i++) {
            write(out, items.get(i), i);
        }
        for (int i = 0; i < armor.size(); i++) {
            write(out, armor.get(i), 100 + i);
        }
        write(out, offhand.get(0), 150);
        return out;
    }

    private void write(ListTag out, ItemStack stack, int slot) {
        if (!stack.isEmpty()) {
            CompoundTag tag = new CompoundTag();
            tag.putByte("Slot", (byte) slot);
            out.add(stack.save(player.registryAccess(), tag));
        }
    }

    public void load(ListTag in) {
        clearContent();
        for (int i = 0; i < in.size(); i++) {
            CompoundTag tag = in.getCompound(i);
            int slot = tag.getByte("Slot") & 255;
            ItemStack stack = ItemStack.parse(player.registryAccess(), tag).orElse(ItemStack.EMPTY);
            if (slot < items.size()) {
                items.set(slot, stack);
            } else if (slot >= 100 && slot < 100 + armor.size()) {
                armor.set(slot - 100, stack);
            } else if (slot == 150) {
                offhand.set(0, stack);
            }
        }
    }
}
