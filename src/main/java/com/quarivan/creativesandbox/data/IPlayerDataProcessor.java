package com.quarivan.creativesandbox.data;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/**
 * Handles one part of player state when it moves between sides. Each processor reads back only the
 * keys it wrote itself.
 */
public interface IPlayerDataProcessor {
    /**
     * On the CREATIVE side, GameModeData forces creative mode.
     */
    enum Target {NORMAL, CREATIVE}

    /**
     * 处理器标识名
     */
    String getName();

    /**
     * 判断该玩家是否允许参与数据转移。
     *
     * @param player 目标玩家
     * @return true 参与，false 忽略
     */
    boolean isAllowed(ServerPlayer player);

    /**
     * 将数据从玩家身上剥离或置空，并返回对应的 CompoundTag。
     *
     * @param player 目标玩家
     * @return 包含该处理模块数据的 CompoundTag，如果无需存储可返回 null
     */
    @Nullable
    CompoundTag saveAndClear(ServerPlayer player, Target from);

    /**
     * 将 CompoundTag 中的数据写回玩家。
     *
     * @param player 目标玩家
     * @param tag    该模块保存的数据
     */
    void load(ServerPlayer player, CompoundTag tag, Target target);

    /**
     * 返回目标的默认数据，没有默认数据时返回 null
     */
    @Nullable
    default CompoundTag getDefault(ServerPlayer player, Target target) {
        // No default unless overridden. GameModeData supplies one for CREATIVE.
        return null;
    }
}
