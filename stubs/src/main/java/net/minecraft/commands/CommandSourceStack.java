// Stand-in for Minecraft's CommandSourceStack: who runs a command, with what permission, and where its replies go.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final Entity entity;
    private final int permissionLevel;

    public CommandSourceStack(MinecraftServer server, Entity entity, int permissionLevel) {
        this.server = server;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public Entity getEntity() {
        return entity;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    /** Sends the message to the source; with broadcastToAdmins, other operators see it too. */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        Component text = message.get();
        reply(text);
        // No sendCommandFeedback or logAdminCommands game-rule check happens before this
        // broadcast, unlike Minecraft, which consults both.
        if (broadcastToAdmins) {
            for (ServerPlayer op : server.getPlayerList().getPlayers()) {
                if (op != entity && op.hasPermissions(2)) {
                    op.sendSystemMessage(Component.translatable("chat.type.admin", entity == null ? "Server" : ((ServerPlayer) entity).getScoreboardName(), text)
                            .withStyle(ChatFormatting.GRAY));
                }
            }
        }
    }

    public void sendFailure(Component message) {
        reply(Component.empty().append(message).withStyle(ChatFormatting.RED));
    }

    private void reply(Component text) {
        if (entity instanceof ServerPlayer p) {
            p.sendSystemMessage(text);
        } else {
            MinecraftServer.LOGGER.info(text.getString());
        }
    }
}
