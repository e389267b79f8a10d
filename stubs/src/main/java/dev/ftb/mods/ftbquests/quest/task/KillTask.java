// Stand-in for FTB Quests' KillTask: counts kills of one entity type.
package dev.ftb.mods.ftbquests.quest.task;

import dev.ftb.mods.ftbquests.quest.TeamData;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class KillTask extends Task {
    private final EntityType<?> entity;

    public KillTask(long id, EntityType<?> entity, long value) {
        super(id, value);
        this.entity = entity;
    }

    public void kill(TeamData data, LivingEntity killed) {
        if (killed.getType() == entity && data.getProgress(this) < getMaxProgress()) {
            data.setProgress(this, data.getProgress(this) + 1L);
        }
    }
}
