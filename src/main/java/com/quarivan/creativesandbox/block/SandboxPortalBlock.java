package com.quarivan.creativesandbox.block;

import com.quarivan.creativesandbox.Config;
import com.quarivan.creativesandbox.portal.SandboxPortalTravel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * The sandbox portal: fills a vertical rectangle of slime blocks (interior 2 to 21 wide, 3 to 21 tall) once fire is
 * placed inside it, carries players standing in it, and turns to air when its frame breaks.
 */
public class SandboxPortalBlock extends Block {
    private static final int MAX_SIZE = 21;

    public SandboxPortalBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        // The game calls this for each block the player touches; count the player once a tick, at its own block.
        if (entity instanceof ServerPlayer player && pos.equals(player.blockPosition())) {
            SandboxPortalTravel.onInsidePortal(player);
        }
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
        // Like a nether portal: without a whole frame the portal block goes, and its neighbours follow.
        if (!level.isClientSide() && findInterior(level, pos) == null) {
            level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
        }
    }

    /**
     * Lights the slime frame around the fire at pos while slime portals are allowed.
     *
     * @return whether portal blocks were placed
     */
    public static boolean tryLight(Level level, BlockPos pos) {
        List<BlockPos> interior = Config.allowPortal ? findInterior(level, pos) : null;
        if (interior == null) {
            return false;
        }
        for (BlockPos p : interior) {
            level.setBlock(p, ModBlocks.SANDBOX_PORTAL.get().defaultBlockState(), 18);
        }
        return true;
    }

    private static boolean isOpen(BlockState state) {
        return state.isAir() || state.is(Blocks.FIRE) || state.getBlock() instanceof SandboxPortalBlock;
    }

    /** The open cells of the slime rectangle that holds pos, along X or else Z; null when there is none. */
    @Nullable
    private static List<BlockPos> findInterior(Level level, BlockPos pos) {
        for (Direction side : new Direction[]{Direction.EAST, Direction.SOUTH}) {
            BlockPos corner = pos;
            for (int i = 0; i < MAX_SIZE && isOpen(level.getBlockState(corner.below())); i++) {
                corner = corner.below();
            }
            for (int i = 0; i < MAX_SIZE && isOpen(level.getBlockState(corner.relative(side, -1))); i++) {
                corner = corner.relative(side, -1);
            }
            int width = 0;
            while (width <= MAX_SIZE && isOpen(level.getBlockState(corner.relative(side, width)))) {
                width++;
            }
            int height = 0;
            while (height <= MAX_SIZE && isOpen(level.getBlockState(corner.relative(Direction.UP, height)))) {
                height++;
            }
            List<BlockPos> interior = frameInterior(level, corner, side, width, height);
            if (interior != null) {
                return interior;
            }
        }
        return null;
    }

    @Nullable
    private static List<BlockPos> frameInterior(Level level, BlockPos corner, Direction side, int width, int height) {
        if (width < 2 || width > MAX_SIZE || height < 3 || height > MAX_SIZE) {
            return null;
        }
        List<BlockPos> interior = new ArrayList<>();
        for (int w = -1; w <= width; w++) {
            for (int h = -1; h <= height; h++) {
                BlockPos p = corner.relative(side, w).relative(Direction.UP, h);
                boolean edge = w == -1 || w == width || h == -1 || h == height;
                boolean corners = (w == -1 || w == width) && (h == -1 || h == height);
                if (corners) {
                    continue;
                }
                if (edge ? !level.getBlockState(p).is(Blocks.SLIME_BLOCK) : !isOpen(level.getBlockState(p))) {
                    return null;
                }
                if (!edge) {
                    interior.add(p);
                }
            }
        }
        return interior;
    }
}
