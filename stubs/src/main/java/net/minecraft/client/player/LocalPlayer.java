// Stand-in for Minecraft's LocalPlayer: the client's player; its messages go to the chat.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class LocalPlayer extends net.minecraft.world.entity.player.Player {
    public LocalPlayer(Level level) {
        super(level);
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        Minecraft.getInstance().addChat(message);
    }
}
