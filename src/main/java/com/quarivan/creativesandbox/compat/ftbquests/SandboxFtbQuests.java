package com.quarivan.creativesandbox.compat.ftbquests;

import com.quarivan.creativesandbox.Config;
import com.quarivan.creativesandbox.CreativeSandbox;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * FTB Quests (ftbquests) soft-dependency.
 * <p>Blocks quest progress and reward claims while the player is in the Creative Sandbox dimension.</p>
 */
public final class SandboxFtbQuests {

    public static final String MOD_ID = "ftbquests";

    private SandboxFtbQuests() {
    }

    public static boolean isLoaded() {
        return ModList.get().isLoaded(MOD_ID);
    }

    public static void bootstrap(FMLCommonSetupEvent event) {
        if (!isLoaded()) {
            return;
        }
        CreativeSandbox.LOGGER.info("[Creative Sandbox] FTB Quests detected; quest progress and reward claims are blocked in the sandbox.");
    }

    /**
     * @return {@code true} if a sandbox quest/reward action should be cancelled
     */
    public static boolean shouldBlock(Player player) {
        // The config switch is checked first, so turning it off disables blocking everywhere.
        if (!Config.preventFtbQuestsInSandbox) {
            return false;
        }
        // Only server players are checked; any other Player instance is never blocked.
        if (player instanceof ServerPlayer serverPlayer) {
            return CreativeSandbox.isCreativeDimension(serverPlayer.serverLevel());
        }
        return false;
    }
}
