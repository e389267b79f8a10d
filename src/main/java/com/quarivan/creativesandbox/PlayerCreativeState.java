/*
 * Switches a player between a normal and a creative data slice, all kept in one CompoundTag
 * attachment on the player. Each state-changing method reads that tag with rootTag, edits it in
 * place and stores it again with syncRoot. The tag holds the current target's name, one
 * sub-compound of processor data per Target, and two lists of recorded dimension and block
 * position, indexed by Target ordinal. goTarget teleports and then makes sure the slices match the
 * destination, while dimChanged and reconcileWithDimension swap slices after moves begun
 * elsewhere. During evacuateForWorldReset a thread-local flag makes the dimension handlers skip
 * their bookkeeping.
 */
package com.quarivan.creativesandbox;

import com.quarivan.creativesandbox.data.IPlayerDataProcessor;
import com.quarivan.creativesandbox.data.IPlayerDataProcessor.Target;
import com.quarivan.creativesandbox.data.PlayerDataRegistry;
import com.quarivan.creativesandbox.event.EventOnPlayerCreativeChange;
import com.quarivan.creativesandbox.storage.OverworldPlayerTargets;
import com.quarivan.creativesandbox.world.SandboxEnvironmentLock;
import com.quarivan.creativesandbox.world.SandboxWorldReset;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Stores the player's normal / creative data slices ({@link IPlayerDataProcessor}) under the {@link ModAttachments#CREATIVE_PLAYER}
 * attachment, together with the dimension and position recorded for each slice.
 */
public final class PlayerCreativeState {
    /**
     * Root-tag key holding the shared game tick until which goTarget refuses to teleport; when
     * absent, getLong reads 0, so there is no cooldown.
     */
    private static final String TELEPORT_COOLDOWN_UNTIL_KEY = "teleport_cooldown_until_tick";
    /** Minimum spacing with 20 TPS (~3s). Measured from shared overworld {@link ServerLevel#getGameTime()}. */
    private static final int TELEPORT_COOLDOWN_TICKS = 60;

    /** While a sandbox wipe evacuates players, suppress dimension-transfer handlers so they cannot stomp recorded slots. */
    private static final ThreadLocal<Boolean> SUPPRESS_DIM_TRANSFER = ThreadLocal.withInitial(() -> false);

    private final ServerPlayer player;

    private PlayerCreativeState(ServerPlayer player) {
        this.player = player;
    }

    /**
     * Builds a new wrapper on every call. It caches nothing, so all state lives in the attachment
     * and is shared by every wrapper for the same player.
     */
    public static PlayerCreativeState get(ServerPlayer player) {
        return new PlayerCreativeState(player);
    }

    /**
     * Each method that changes state finishes by passing the tag it read here to syncRoot.
     */
    private CompoundTag rootTag() {
        return player.getData(ModAttachments.CREATIVE_PLAYER.get());
    }

    private void syncRoot(CompoundTag tag) {
        player.setData(ModAttachments.CREATIVE_PLAYER.get(), tag);
    }

    /**
     * Uses overworld time so that a cooldown set in one dimension is measured the same way in any
     * other. Without a server this returns 0, so any stored cooldown above 0 still reads as
     * active.
     */
    private long sharedGameTimeTicks() {
        MinecraftServer server = player.getServer();
        return server != null ? server.overworld().getGameTime() : 0L;
    }

    /**
     * Keeps horizontal motion but drops fall distance and vertical speed. Setting hurtMarked makes
     * the server resend the velocity to the client, so a teleport does not end in fall damage.
     */
    private static void clearFallMotion(ServerPlayer player) {
        player.resetFallDistance();
        Vec3 motion = player.getDeltaMovement();
        player.setDeltaMovement(motion.x, 0.0D, motion.z);
        player.hurtMarked = true;
    }

    /**
     * Example: with the cooldown stored as 1060, game time 1030 is still on cooldown, while game
     * time 1060 is not.
     */
    private boolean isTeleportOnCooldown(CompoundTag root) {
        return sharedGameTimeTicks() < root.getLong(TELEPORT_COOLDOWN_UNTIL_KEY);
    }

    /**
     * Slices are keyed by the enum name. A missing or non-compound entry is replaced by an empty
     * compound that is already attached to root, so later puts into the returned tag land in root.
     */
    private static CompoundTag slot(CompoundTag root, Target target) {
        String key = target.name();
        if (!root.contains(key, Tag.TAG_COMPOUND)) {
            root.put(key, new CompoundTag());
        }
        return root.getCompound(key);
    }

    public Target getStoredTarget() {
        return currentTarget(rootTag());
    }

    /**
     * A missing or unrecognised name falls back to NORMAL, so unreadable data leaves the player
     * treated as being in the normal slice.
     */
    private Target currentTarget(CompoundTag root) {
        if (root.contains("currentTarget")) {
            try {
                return Target.valueOf(root.getString("currentTarget"));
            } catch (IllegalArgumentException ignored) {
            }
        }
        return Target.NORMAL;
    }

    private void setCurrentTarget(CompoundTag root, Target target) {
        root.putString("currentTarget", target.name());
    }

    // Per-target recorded dimensions; missing entries fall back to the overworld.
    private ResourceLocation[] recordedDims(CompoundTag root) {
        ResourceLocation overworldLoc = Level.OVERWORLD.location();
        ResourceLocation[] arr = new ResourceLocation[Target.values().length];
        if (root.contains("recordedDimension")) {
            ListTag list = root.getList("recordedDimension", Tag.TAG_STRING);
            // A list shorter than Target.values() leaves the trailing entries null, and the loop
            // below fills them with the overworld.
            for (int i = 0; i < arr.length && i < list.size(); i++) {
                arr[i] = ResourceLocation.parse(list.getString(i));
            }
        }
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] == null) {
                arr[i] = overworldLoc;
            }
        }
        // The creative entry is always overwritten with the creative dimension id, so whatever was
        // stored for CREATIVE is ignored.
        slotDefaultCreativeDim(arr);
        return arr;
    }

    /**
     * Accepts two stored layouts: int arrays of exactly three values, or compounds with X/Y/Z
     * ints. Any entry that is missing or malformed becomes BlockPos.ZERO.
     */
    private BlockPos[] recordedPos(CompoundTag root) {
        BlockPos[] arr = new BlockPos[Target.values().length];
        if (root.contains("recordedPos", Tag.TAG_LIST)) {
            // Int arrays are the form NbtUtils.writeBlockPos produces.
            ListTag list = root.getList("recordedPos", Tag.TAG_INT_ARRAY);
            for (int i = 0; i < arr.length && i < list.size(); i++) {
                Tag element = list.get(i);
                if (element instanceof IntArrayTag intArrayTag) {
                    int[] a = intArrayTag.getAsIntArray();
                    if (a.length == 3) {
                        arr[i] = new BlockPos(a[0], a[1], a[2]);
                    }
                }
            }
            // getList returns an empty list when the stored elements are not int arrays, and that
            // empty result is the cue to read the list again as compounds.
            if (list.isEmpty()) {
                list = root.getList("recordedPos", Tag.TAG_COMPOUND);
                for (int i = 0; i < arr.length && i < list.size(); i++) {
                    CompoundTag entry = list.getCompound(i);
                    if (entry.contains("X", Tag.TAG_INT)) {
                        arr[i] = new BlockPos(entry.getInt("X"), entry.getInt("Y"), entry.getInt("Z"));
                    }
                }
            }
        }
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] == null) {
                // ZERO doubles as "nothing recorded": teleportToRecordedNormal swaps it for the
                // level's spawn, but goTarget uses it as a real position.
                arr[i] = BlockPos.ZERO;
            }
        }
        return arr;
    }

    private void slotDefaultCreativeDim(ResourceLocation[] dims) {
        dims[Target.CREATIVE.ordinal()] = CreativeSandbox.CREATIVE_DIMENSION_ID;
    }

    /**
     * Writes in Target order, so list index i always matches Target ordinal i when read back.
     */
    private void writeRecordedDims(CompoundTag root, ResourceLocation[] dims) {
        ListTag list = new ListTag();
        for (ResourceLocation loc : dims) {
            list.add(StringTag.valueOf(loc.toString()));
        }
        root.put("recordedDimension", list);
    }

    private void writeRecordedPos(CompoundTag root, BlockPos[] pos) {
        ListTag list = new ListTag();
        for (BlockPos bp : pos) {
            list.add(NbtUtils.writeBlockPos(bp == null ? BlockPos.ZERO : bp));
        }
        root.put("recordedPos", list);
    }

    /**
     * For each allowed processor, stores its default in any target slice that has no entry under
     * the processor's name. A null default leaves the entry missing, so it is asked for again on
     * the next call. The dimension and position lists are then rewritten in normalised form, and
     * slices are swapped if they do not match the current dimension.
     */
    public void checkCreativeDefault() {
        CompoundTag root = rootTag();
        ResourceLocation[] dims = recordedDims(root);
        BlockPos[] pos = recordedPos(root);

        PlayerDataRegistry.forEach(processor -> {
            if (!processor.isAllowed(player)) {
                return;
            }
            for (Target target : Target.values()) {
                CompoundTag slice = slot(root, target);
                if (!slice.contains(processor.getName())) {
                    CompoundTag def = processor.getDefault(player, target);
                    if (def != null) {
                        slice.put(processor.getName(), def);
                    }
                }
            }
        });

        writeRecordedDims(root, dims);
        writeRecordedPos(root, pos);
        syncRoot(root);
        reconcileWithDimension();
    }

    public Target targetForCurrentDimension() {
        return CreativeSandbox.isCreativeDimension(player.serverLevel()) ? Target.CREATIVE : Target.NORMAL;
    }

    /**
     * Records where the player is leaving from, in the slot of the current target. It does nothing
     * while an evacuation has suppression on.
     */
    public void captureDepartureAnchor() {
        if (Boolean.TRUE.equals(SUPPRESS_DIM_TRANSFER.get())) {
            return;
        }
        CompoundTag root = rootTag();
        Target cur = currentTarget(root);
        ResourceLocation[] dims = recordedDims(root);
        BlockPos[] pos = recordedPos(root);
        dims[cur.ordinal()] = player.level().dimension().location();
        pos[cur.ordinal()] = player.blockPosition();
        slotDefaultCreativeDim(dims);
        writeRecordedDims(root, dims);
        writeRecordedPos(root, pos);
        syncRoot(root);
    }

    /**
     * Swaps slices only when the stored target differs from the one the player's current dimension
     * implies. For example, a stored NORMAL inside the creative dimension leads to
     * playerTransfer(NORMAL, CREATIVE).
     */
    public void reconcileWithDimension() {
        if (Boolean.TRUE.equals(SUPPRESS_DIM_TRANSFER.get())) {
            return;
        }
        Target desired = targetForCurrentDimension();
        Target cur = getStoredTarget();
        if (cur == desired) {
            return;
        }
        if (desired == Target.CREATIVE) {
            // The creative level is prepared before the creative slice is loaded onto the player.
            SandboxEnvironmentLock.prepareCreativeLevel(player.serverLevel());
        }
        playerTransfer(cur, desired);
        clearFallMotion(player);
    }

    /**
     * The returned compound replaces the whole old slice in playerTransfer, so entries from
     * processors that are no longer allowed, or that return null, are dropped from that slice.
     */
    private CompoundTag clearCurrentAndSave(Target from) {
        CompoundTag result = new CompoundTag();
        PlayerDataRegistry.forEach(processor -> {
            if (!processor.isAllowed(player)) {
                return;
            }
            CompoundTag tag = processor.saveAndClear(player, from);
            if (tag != null) {
                result.put(processor.getName(), tag);
            }
        });
        return result;
    }

    /**
     * Only processors with a stored entry load anything; the others keep whatever state
     * saveAndClear left on the player.
     */
    private void restore(CompoundTag tag, Target target) {
        PlayerDataRegistry.forEach(processor -> {
            if (!processor.isAllowed(player)) {
                return;
            }
            if (tag.contains(processor.getName())) {
                processor.load(player, tag.getCompound(processor.getName()), target);
            }
        });
    }

    /**
     * The outgoing data is saved and cleared before the incoming slice is loaded, so the two never
     * mix. The new target is then recorded both in the attachment and in the overworld's per-UUID
     * map, which is skipped when there is no server.
     */
    public void playerTransfer(Target from, Target to) {
        if (from == to) {
            return;
        }
        CompoundTag root = rootTag();
        CompoundTag snapshot = clearCurrentAndSave(from);
        root.put(from.name(), snapshot);
        restore(slot(root, to), to);
        setCurrentTarget(root, to);
        MinecraftServer server = player.getServer();
        if (server != null) {
            OverworldPlayerTargets.get(server.overworld()).put(player.getUUID(), to);
        }
        // Processors may have rewritten the inventory, so menu changes are pushed to the client
        // before the event is posted.
        player.inventoryMenu.broadcastChanges();
        NeoForge.EVENT_BUS.post(new EventOnPlayerCreativeChange(player, from, to));
        syncRoot(root);
    }

    /**
     * Returns false without a message when the player is already in the creative slice; otherwise
     * the result comes from goTarget.
     */
    public boolean goCreative() {
        if (getStoredTarget() == Target.CREATIVE) {
            return false;
        }
        return goTarget(Target.CREATIVE);
    }

    public boolean goNormal() {
        if (getStoredTarget() == Target.NORMAL) {
            return false;
        }
        return goTarget(Target.NORMAL);
    }

    /**
     * Moves the player out of the creative slice and the creative dimension for a sandbox reset, clearing the teleport
     * cooldown and the recorded creative position.
     */
    public void evacuateForWorldReset() {
        CompoundTag root = rootTag();
        root.remove(TELEPORT_COOLDOWN_UNTIL_KEY);
        BlockPos[] pos = recordedPos(root);
        // With ZERO stored, a later goCreative searches for ground from the origin of the reset
        // world instead of returning to an old spot.
        pos[Target.CREATIVE.ordinal()] = BlockPos.ZERO;
        writeRecordedPos(root, pos);
        syncRoot(root);

        // While this flag is set, captureDepartureAnchor, reconcileWithDimension and dimChanged
        // skip their slot writes, so the teleport cannot overwrite recorded data. The finally
        // block clears the flag even if a move throws.
        SUPPRESS_DIM_TRANSFER.set(true);
        try {
            // 1) Logical mode: creative attachment slice -> normal (no dimension move).
            if (getStoredTarget() == Target.CREATIVE) {
                playerTransfer(Target.CREATIVE, Target.NORMAL);
            }
            // 2) Physical move: leave the creative dimension.
            if (CreativeSandbox.isCreativeDimension(player.serverLevel()) || getStoredTarget() == Target.CREATIVE) {
                teleportToRecordedNormal();
            }
        } finally {
            SUPPRESS_DIM_TRANSFER.set(false);
        }

        // Second pass in case the slice or the dimension is still creative.
        if (getStoredTarget() == Target.CREATIVE) {
            playerTransfer(Target.CREATIVE, Target.NORMAL);
        }
        if (CreativeSandbox.isCreativeDimension(player.serverLevel())) {
            SUPPRESS_DIM_TRANSFER.set(true);
            try {
                teleportToRecordedNormal();
            } finally {
                SUPPRESS_DIM_TRANSFER.set(false);
            }
        }
    }

    /**
     * Falls back step by step: a missing or creative dimension becomes the overworld, an unloaded
     * level becomes the overworld, and a ZERO position becomes the level's shared spawn.
     */
    private void teleportToRecordedNormal() {
        MinecraftServer server = player.getServer();
        if (server == null) {
            return;
        }
        CompoundTag root = rootTag();
        ResourceLocation[] dims = recordedDims(root);
        BlockPos[] pos = recordedPos(root);
        ResourceLocation dimId = dims[Target.NORMAL.ordinal()];
        BlockPos dest = pos[Target.NORMAL.ordinal()];
        if (dimId == null || CreativeSandbox.CREATIVE_DIMENSION_ID.equals(dimId)) {
            dimId = Level.OVERWORLD.location();
        }
        ServerLevel level = server.getLevel(ResourceKey.create(Registries.DIMENSION, dimId));
        if (level == null) {
            level = server.overworld();
        }
        if (dest == null || dest.equals(BlockPos.ZERO)) {
            dest = level.getSharedSpawnPos();
        }
        BlockPos.MutableBlockPos mutable = dest.mutable();
        // Ground search: move down through air to the first non-empty block, then up to the first
        // empty one. Example: starting at y=80 over ground topped at 64, the first loop stops at
        // 64 and the second at 65.
        while (mutable.getY() > level.dimensionType().minY() && level.isEmptyBlock(mutable)) {
            mutable.move(0, -1, 0);
        }
        while (mutable.getY() < level.dimensionType().height() && !level.isEmptyBlock(mutable)) {
            mutable.move(0, 1, 0);
        }
        clearFallMotion(player);
        // Adding 0.5 to x and z centres the player on the block. Fall motion is cleared both
        // before and after the move.
        player.teleportTo(level, mutable.getX() + 0.5D, mutable.getY(), mutable.getZ() + 0.5D, player.getYRot(), player.getXRot());
        clearFallMotion(player);
    }

    /**
     * Returning to normal is still allowed while a reset runs; only entering creative is blocked.
     */
    public boolean goTarget(Target to) {
        if (SandboxWorldReset.isInProgress() && to == Target.CREATIVE) {
            this.player.sendSystemMessage(Component.translatable("creativesandbox.message.reset_in_progress"));
            return false;
        }
        CompoundTag root = rootTag();
        if (isTeleportOnCooldown(root)) {
            this.player.sendSystemMessage(Component.translatable("creativesandbox.message.teleport_cooldown"));
            return false;
        }
        ResourceLocation[] dims = recordedDims(root);
        BlockPos[] pos = recordedPos(root);
        Target cur = currentTarget(root);
        // The current spot is stored in the current slot before leaving, so a later switch back
        // returns the player here.
        pos[cur.ordinal()] = player.blockPosition();
        dims[cur.ordinal()] = player.level().dimension().location();
        slotDefaultCreativeDim(dims);

        BlockPos destPos = pos[to.ordinal()];
        ResourceLocation dimension = dims[to.ordinal()];
        if (destPos == null) {
            destPos = BlockPos.ZERO;
        }
        MinecraftServer server = player.getServer();
        if (server == null) {
            return false;
        }
        ServerLevel level = server.getLevel(ResourceKey.create(Registries.DIMENSION, dimension));
        if (level == null) {
            // An unknown dimension returns false before anything is written, so neither the anchor
            // nor the cooldown is stored.
            return false;
        }
        BlockPos.MutableBlockPos mutable = destPos.mutable();
        while (mutable.getY() > level.dimensionType().minY() && level.isEmptyBlock(mutable)) {
            mutable.move(0, -1, 0);
        }
        while (mutable.getY() < level.dimensionType().height() && !level.isEmptyBlock(mutable)) {
            mutable.move(0, 1, 0);
        }
        writeRecordedDims(root, dims);
        writeRecordedPos(root, pos);
        // Example: at game time 1000 the cooldown runs until 1060.
        root.putLong(TELEPORT_COOLDOWN_UNTIL_KEY, sharedGameTimeTicks() + TELEPORT_COOLDOWN_TICKS);
        syncRoot(root);

        // Prepare the creative level before the player arrives.
        if (CreativeSandbox.CREATIVE_DIMENSION_ID.equals(dimension)) {
            SandboxEnvironmentLock.prepareCreativeLevel(level);
        }
        clearFallMotion(player);
        player.teleportTo(level, mutable.getX() + 0.5D, mutable.getY(), mutable.getZ() + 0.5D, player.getYRot(), player.getXRot());
        clearFallMotion(player);
        // If the teleport's dimension change has already swapped slices, after equals to and
        // nothing more happens. Otherwise, for example when the teleport stays in the same
        // dimension, the swap is done here.
        Target after = currentTarget(rootTag());
        if (after != to) {
            playerTransfer(after, to);
        }
        return true;
    }

    /**
     * Records only the departure dimension for the current target, not a position. Under
     * suppression it just clears fall motion.
     */
    public void dimChanged(ResourceLocation from, ResourceLocation to) {
        if (Boolean.TRUE.equals(SUPPRESS_DIM_TRANSFER.get())) {
            clearFallMotion(player);
            return;
        }
        CompoundTag root = rootTag();
        Target cur = currentTarget(root);
        ResourceLocation[] dims = recordedDims(root);
        dims[cur.ordinal()] = from;
        slotDefaultCreativeDim(dims);
        writeRecordedDims(root, dims);
        syncRoot(root);
        reconcileWithDimension();
    }

}
