// Stand-in for FTB Quests' Reward: an item given when claimed.
package dev.ftb.mods.ftbquests.quest.reward;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class Reward {
    private final long id;
    private final ItemStack item;

    public Reward(long id, ItemStack item) {
        this.id = id;
        this.item = item;
    }

    public long getId() {
        return id;
    }

    public void claim(ServerPlayer player, boolean notify) {
        player.getInventory().add(item.copy());
    }
}
