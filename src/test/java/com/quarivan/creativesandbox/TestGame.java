package com.quarivan.creativesandbox;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The one game of the test JVM (the mod's statics allow one load): the start's own host, in a temporary
 * game folder, with every stand-in mod loaded.
 */
final class TestGame {
    static final Path DIR;
    static final Main GAME;

    static {
        try {
            DIR = Files.createTempDirectory("creativesandbox-game");
            GAME = new Main(DIR, List.of("curios", "backpacked", "ftbquests", "ae2"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private TestGame() {
    }

    static MinecraftServer server() {
        return GAME.server();
    }

    static ServerLevel sandbox() {
        return server().getLevel(CreativeSandbox.CREATIVE_DIMENSION_KEY);
    }

    /** The host player, back in the overworld on its normal side, empty-handed and with sandbox data as at its first login. */
    static ServerPlayer host() {
        ServerPlayer player = GAME.player();
        PlayerCreativeState.get(player).evacuateForWorldReset();
        player.getInventory().clearContent();
        player.setData(ModAttachments.CREATIVE_PLAYER.get(), new net.minecraft.nbt.CompoundTag());
        PlayerCreativeState.get(player).checkCreativeDefault();
        return player;
    }

    static void run(String line) {
        try {
            GAME.run(line);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void command(ServerPlayer player, String command) {
        server().getCommands().performPrefixedCommand(new CommandSourceStack(server(), player, player.permissionLevel), command);
    }

    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            GAME.tick();
        }
    }

    /** The player uses the stack in its main hand on the top face of the block at pos. */
    static InteractionResult useOn(ServerPlayer player, ItemStack stack, BlockPos pos) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return player.gameMode.useItemOn(player, player.level(), stack, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.ZERO, Direction.UP, pos, false));
    }

    /** The translated chat lines the server sent the player. */
    static List<String> chat(ServerPlayer player) {
        return player.connection.sent().stream().filter(p -> p instanceof ClientboundSystemChatPacket)
                .map(p -> ((ClientboundSystemChatPacket) p).content()).map(Component::getString).toList();
    }
}
