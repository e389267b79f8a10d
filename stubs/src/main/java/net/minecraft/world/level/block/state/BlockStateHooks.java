// Stand-in helper: lets the level reach the protected block hooks, as the game's BlockStateBase does.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public final class BlockStateHooks {
    private BlockStateHooks() {
    }

    public static void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        state.getBlock().entityInside(state, level, pos, entity);
    }

    public static void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighbor, BlockPos neighborPos) {
        state.getBlock().neighborChanged(state, level, pos, neighbor, neighborPos, false);
    }
}
