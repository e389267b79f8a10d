// Stand-in for the FTB Quests mod: its quest file while the server runs, and kill credit for players' kill tasks.
package dev.ftb.mods.ftbquests;

import dev.ftb.mods.ftbquests.quest.ServerQuestFile;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.quest.task.KillTask;
import dev.ftb.mods.ftbquests.quest.task.Task;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

public final class FTBQuests {
    private FTBQuests() {
    }

    /** Called by the loader when the launch asks for ftbquests. */
    public static void init() {
        NeoForge.EVENT_BUS.addListener((ServerStartedEvent e) -> ServerQuestFile.INSTANCE = new ServerQuestFile());
        NeoForge.EVENT_BUS.addListener((LivingDeathEvent e) -> {
            if (ServerQuestFile.INSTANCE != null && e.getEntity().getKillCredit() instanceof ServerPlayer player) {
                TeamData data = ServerQuestFile.INSTANCE.getOrCreateTeamData(player);
                ServerQuestFile.INSTANCE.withPlayerContext(player, () -> {
                    for (Task task : ServerQuestFile.INSTANCE.getAllTasks()) {
                        if (task instanceof KillTask kill) {
                            kill.kill(data, e.getEntity());
                        }
                    }
                });
            }
        });
    }
}
