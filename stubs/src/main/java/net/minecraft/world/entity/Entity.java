// Stand-in for Minecraft's Entity: position, motion, level, portal cooldown and NeoForge data attachments.
package net.minecraft.world.entity;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean removed;
    private int portalCooldown;
    public boolean hurtMarked;
    final Map<AttachmentType<?>, Object> attachments = new IdentityHashMap<>();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    protected void setLevel(Level level) {
        this.level = level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public MinecraftServer getServer() {
        return level instanceof ServerLevel sl ? sl.getServer() : null;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        // The game's setPos also moves the bounding box, but no box is kept here.
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(double dx, double dy, double dz) {
        deltaMovement = new Vec3(dx, dy, dz);
    }

    /**
     * The body is empty here, while the game resets the fall distance to zero.
     */
    public void resetFallDistance() {
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
        if (level instanceof ServerLevel sl) {
            sl.removeEntity(this);
        }
    }

    public boolean isOnPortalCooldown() {
        return portalCooldown > 0;
    }

    public void setPortalCooldown() {
        portalCooldown = getDimensionChangingDelay();
    }

    public boolean hasPermissions(int level) {
        return false;
    }

    public int getDimensionChangingDelay() {
        return 300;
    }

    public void tick() {
        // The game's tick also handles fire, fluids and portals, but only this cooldown runs here.
        if (portalCooldown > 0) {
            portalCooldown--;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> t.createDefault());
    }

    public <T> T setData(AttachmentType<T> type, T data) {
        @SuppressWarnings("unchecked")
        T old = (T) attachments.put(type, data);
        return old;
    }
}
