/*
 * Registers the /creative command with enter, exit and reset subcommands when the command event
 * fires. Enter and exit are open to permission level 0, act only when the source is a player, and
 * switch that player's PlayerCreativeState. Reset requires level 2 and delegates to
 * SandboxWorldReset. Each handler returns 1 on success and 0 otherwise.
 */
package com.quarivan.creativesandbox.command;

import com.quarivan.creativesandbox.Config;
import com.quarivan.creativesandbox.PlayerCreativeState;
import com.quarivan.creativesandbox.data.IPlayerDataProcessor;
import com.quarivan.creativesandbox.world.SandboxWorldReset;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "creativesandbox")
public final class EnterCommand {

    private EnterCommand() {
    }

    @SubscribeEvent
    public static void onRegister(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("creative")
            .requires(source -> source.hasPermission(0))
            .then(Commands.literal("enter")
                .executes(ctx -> runEnter(ctx)))
            .then(Commands.literal("exit")
                .executes(ctx -> runLeave(ctx)))
            .then(Commands.literal("reset")
                .requires(source -> source.hasPermission(2))
                .executes(ctx -> runReset(ctx))));
    }

    private static int runEnter(CommandContext<CommandSourceStack> ctx) {
        // When disabled, the handler returns 0 without a failure message, unlike reset.
        if (!Config.allowCommand) {
            return 0;
        }
        // Entering is refused while a world reset runs, but exit has no such check.
        if (SandboxWorldReset.isInProgress()) {
            ctx.getSource().sendFailure(Component.translatable("creativesandbox.message.reset_in_progress"));
            return 0;
        }
        // Console and other non-player sources get 0 with no message.
        if (ctx.getSource().getEntity() instanceof ServerPlayer sp) {
            PlayerCreativeState st = PlayerCreativeState.get(sp);
            if (st.getStoredTarget() == IPlayerDataProcessor.Target.CREATIVE) {
                ctx.getSource().sendFailure(Component.literal("You are already in creative sandbox mode"));
                return 0;
            }
            // The command result reflects whether the switch to creative succeeded.
            return st.goCreative() ? 1 : 0;
        }
        return 0;
    }

    private static int runLeave(CommandContext<CommandSourceStack> ctx) {
        if (!Config.allowCommand) {
            return 0;
        }
        if (ctx.getSource().getEntity() instanceof ServerPlayer sp) {
            PlayerCreativeState st = PlayerCreativeState.get(sp);
            // Only a player whose stored target is CREATIVE can exit.
            if (st.getStoredTarget() != IPlayerDataProcessor.Target.CREATIVE) {
                ctx.getSource().sendFailure(Component.literal("You are not in creative sandbox mode"));
                return 0;
            }
            return st.goNormal() ? 1 : 0;
        }
        return 0;
    }

    private static int runReset(CommandContext<CommandSourceStack> ctx) {
        if (!Config.allowResetCommand) {
            ctx.getSource().sendFailure(Component.translatable("creativesandbox.message.reset_disabled"));
            return 0;
        }
        MinecraftServer server = ctx.getSource().getServer();
        // The whole reset is delegated, and the boolean picks the success or failure message.
        boolean ok = SandboxWorldReset.reset(server);
        if (ok) {
            // The true flag lets the success message also be broadcast to operators.
            ctx.getSource().sendSuccess(() -> Component.translatable("creativesandbox.message.reset_ok"), true);
            return 1;
        }
        ctx.getSource().sendFailure(Component.translatable("creativesandbox.message.reset_failed"));
        return 0;
    }
}
