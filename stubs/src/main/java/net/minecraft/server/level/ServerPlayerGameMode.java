// Stand-in for Minecraft's ServerPlayerGameMode: the player's game mode.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public GameType getGameModeForPlayer() {
        return gameModeForPlayer;
    }

    public boolean changeGameModeForPlayer(GameType type) {
        if (type == gameModeForPlayer) {
            return false;
        }
        gameModeForPlayer = type;
        boolean creative = type == GameType.CREATIVE;
        player.getAbilities().instabuild = creative;
        player.getAbilities().mayfly = creative || type == GameType.SPECTATOR;
        player.getAbilities().invulnerable = creative || type == GameType.SPECTATOR;
        return true;
    }
}
