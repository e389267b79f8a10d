// Stand-in for FTB Quests' ServerQuestFile: the server's quests, team data, and the player whose progress is being processed.
package dev.ftb.mods.ftbquests.quest;

import dev.ftb.mods.ftbquests.quest.task.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class ServerQuestFile {
    public static ServerQuestFile INSTANCE;

    private final List<Task> tasks = new ArrayList<>();
    private final Map<UUID, TeamData> teams = new HashMap<>();
    private ServerPlayer currentPlayer;

    public List<Task> getAllTasks() {
        return tasks;
    }

    public TeamData getOrCreateTeamData(Entity player) {
        // Keyed by player UUID, so each player is its own team; FTB Quests keys this by FTB Teams
        // team.
        return teams.computeIfAbsent(player.getUUID(), id -> new TeamData());
    }

    public ServerPlayer getCurrentPlayer() {
        return currentPlayer;
    }

    public void withPlayerContext(ServerPlayer player, Runnable toDo) {
        ServerPlayer previous = currentPlayer;
        currentPlayer = player;
        try {
            toDo.run();
        } finally {
            currentPlayer = previous;
        }
    }
}
