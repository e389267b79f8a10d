// Stand-in for the Curios API's ICuriosItemHandler: a living entity's curio slots by slot type.
package top.theillusivec4.curios.api.type.capability;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Keeps curio stacks per slot type in an insertion-ordered map and saves or loads them as tag
 * lists; unlike the Curios API, where ICuriosItemHandler is an interface, this stub is a class
 * whose slot types are fixed at two ring slots and one necklace slot.
 */
public class ICuriosItemHandler {
    private final LivingEntity wearer;
    private final Map<String, NonNullList<ItemStack>> curios = new LinkedHashMap<>();

    public ICuriosItemHandler(LivingEntity wearer) {
        this.wearer = wearer;
        curios.put("ring", NonNullList.withSize(2, ItemStack.EMPTY));
        curios.put("necklace", NonNullList.withSize(1, ItemStack.EMPTY));
    }

    /** One compound per slot type with its non-empty stacks; clear empties the slots afterwards. */
    public ListTag saveInventory(boolean clear) {
        ListTag out = new ListTag();
        curios.forEach((id, stacks) -> {
            CompoundTag type = new CompoundTag();
            type.putString("Identifier", id);
            ListTag items = new ListTag();
            for (int i = 0; i < stacks.size(); i++) {
                if (!stacks.get(i).isEmpty()) {
                    CompoundTag slot = new CompoundTag();
                    slot.putInt("Slot", i);
                    items.add(stacks.get(i).save(((Player) wearer).registryAccess(), slot));
                }
            }
            type.put("Items", items);
            out.add(type);
            if (clear) {
                stacks.replaceAll(s -> ItemStack.EMPTY);
            }
        });
        return out;
    }

    /** Replaces the slots' contents with the saved ones. */
    public void loadInventory(ListTag data) {
        curios.values().forEach(stacks -> stacks.replaceAll(s -> ItemStack.EMPTY));
        for (int i = 0; i < data.size(); i++) {
            CompoundTag type = data.getCompound(i);
            NonNullList<ItemStack> stacks = curios.get(type.getString("Identifier"));
            ListTag items = type.getList("Items", 10);
            for (int j = 0; stacks != null && j < items.size(); j++) {
                CompoundTag slot = items.getCompound(j);
                if (slot.getInt("Slot") < stacks.size()) {
                    stacks.set(slot.getInt("Slot"), ItemStack.parseOptional(((Player) wearer).registryAccess(), slot));
                }
            }
        }
    }
}
