// Stand-in for Minecraft's ServerPlayer: connection, game mode, messages, respawn point, advancements and teleports across levels.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityTravelToDimensionEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerSetSpawnEvent;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    public ServerGamePacketListenerImpl connection;
    private final MinecraftServer server;
    private final String name;
    private final PlayerAdvancements advancements = new PlayerAdvancements(this);
    private ResourceKey<Level> respawnDimension = Level.OVERWORLD;
    private boolean disconnected;
    public int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level);
        this.server = server;
        this.name = name;
        this.connection = new ServerGamePacketListenerImpl(server, this);
    }

    public String getScoreboardName() {
        return name;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public boolean setGameMode(GameType type) {
        return gameMode.changeGameModeForPlayer(type);
    }

    public void sendSystemMessage(Component message) {
        connection.send(new ClientboundSystemChatPacket(message, false));
    }

    public boolean hasDisconnected() {
        return disconnected;
    }

    public void disconnect() {
        disconnected = true;
    }

    public PlayerAdvancements getAdvancements() {
        return advancements;
    }

    public boolean hasPermissions(int level) {
        // Reads a public field, where the game asks the server for the profile's operator level.
        return permissionLevel >= level;
    }

    public ResourceKey<Level> getRespawnDimension() {
        return respawnDimension;
    }

    /** Sets the respawn point unless a PlayerSetSpawnEvent listener cancels it. */
    public void setRespawnPosition(ResourceKey<Level> dimension, BlockPos position, float angle, boolean forced, boolean sendMessage) {
        if (NeoForge.EVENT_BUS.post(new PlayerSetSpawnEvent(this, dimension, position, forced)).isCanceled()) {
            return;
        }
        // Position, angle, forced flag and message are dropped here, while the game stores the
        // position and angle too.
        respawnDimension = dimension;
    }

    /**
     * Moves the player; into another level only when EntityTravelToDimensionEvent is not cancelled, and then
     * PlayerChangedDimensionEvent follows.
     */
    public boolean teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        ServerLevel from = serverLevel();
        if (level == from) {
            // The game also sends the new position to the client, but nothing is sent here.
            setPos(x, y, z);
            setRot(yRot, xRot);
            return true;
        }
        if (NeoForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this, level.dimension())).isCanceled()) {
            return false;
        }
        from.removePlayer(this);
        setLevel(level);
        setPos(x, y, z);
        setRot(yRot, xRot);
        level.addPlayer(this);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from.dimension(), level.dimension()));
        return true;
    }

    /** Also picks up the item entities within a block and a half. */
    @Override
    public void tick() {
        super.tick();
        // The game picks up items whose box the player's widened bounding box touches, not items
        // within a 1.5 distance.
        for (net.minecraft.world.entity.Entity entity : serverLevel().getAllEntities()) {
            if (entity instanceof ItemEntity item && item.position().distanceTo(position()) < 1.5D) {
                item.playerTouch(this);
            }
        }
    }
}
