// Stand-in for Minecraft's EntityType: creates entities, and spawns mobs with a MobSpawnType (posting FinalizeSpawnEvent).
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

public final class EntityType<T extends Entity> {
    public static final EntityType<Mob> PIG = new EntityType<>("pig", Mob::new);
    public static final EntityType<Mob> ZOMBIE = new EntityType<>("zombie", Mob::new);

    private final String name;
    private final BiFunction<EntityType<T>, Level, T> factory;

    private EntityType(String name, BiFunction<EntityType<T>, Level, T> factory) {
        this.name = name;
        this.factory = factory;
    }

    public T create(Level level) {
        return factory.apply(this, level);
    }

    /** Creates the entity at the position; a mob's spawn is finalized first and not added when cancelled. */
    public T spawn(ServerLevel level, BlockPos pos, MobSpawnType spawnType) {
        T entity = create(level);
        entity.setPos(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D);
        if (entity instanceof Mob mob && NeoForge.EVENT_BUS.post(new FinalizeSpawnEvent(mob, level, spawnType)).isSpawnCancelled()) {
            return null;
        }
        level.addFreshEntity(entity);
        return entity;
    }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
