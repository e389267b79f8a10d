// Stand-in for Minecraft's LivingEntity: health, absorption, effects, hands, and death (posting LivingDeathEvent).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health = 20.0F;
    private float absorption;
    private boolean dead;
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemaining;
    protected Player lastHurtByPlayer;

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return 20.0F;
    }

    public float getAbsorptionAmount() {
        return absorption;
    }

    public void setAbsorptionAmount(float amount) {
        absorption = Math.max(0.0F, amount);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return new ArrayList<>(effects.values());
    }

    public boolean addEffect(MobEffectInstance instance) {
        effects.put(instance.getEffect().value(), instance);
        return true;
    }

    public boolean removeAllEffects() {
        boolean any = !effects.isEmpty();
        effects.clear();
        return any;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return ItemStack.EMPTY;
    }

    /** Starts using the item in the hand (32 ticks for food) unless a LivingEntityUseItemEvent.Start listener cancels it. */
    public boolean startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        LivingEntityUseItemEvent.Start event = NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(this, stack, 32));
        if (stack.isEmpty() || event.isCanceled()) {
            return false;
        }
        useItem = stack;
        useItemRemaining = event.getDuration();
        return true;
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    /** Counts down an item in use; food is eaten when the count runs out. */
    @Override
    public void tick() {
        super.tick();
        if (isUsingItem() && --useItemRemaining <= 0) {
            if (useItem.getFoodProperties(this) != null && this instanceof Player player) {
                player.getFoodData().eat(useItem.getFoodProperties(this));
                useItem.shrink(1);
            }
            useItem = ItemStack.EMPTY;
        }
    }

    /** The player who last hurt this entity, who is credited with its kill. */
    public LivingEntity getKillCredit() {
        return lastHurtByPlayer;
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    /** Damage after absorption; at zero health the entity dies unless a LivingDeathEvent listener cancels it. */
    public boolean hurt(DamageSource source, float amount) {
        if (source.getEntity() instanceof Player p) {
            lastHurtByPlayer = p;
        }
        float absorbed = Math.min(absorption, amount);
        absorption -= absorbed;
        setHealth(health - (amount - absorbed));
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    public void die(DamageSource source) {
        if (dead || NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            return;
        }
        dead = true;
        onDeath(source);
    }

    /** What follows a death that was not cancelled: mobs are removed, players wait for respawn. */
    protected void onDeath(DamageSource source) {
        discard();
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && !dead;
    }
}
