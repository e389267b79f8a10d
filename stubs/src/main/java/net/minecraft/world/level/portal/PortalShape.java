// Stand-in for Minecraft's PortalShape: an obsidian frame around empty space (2-21 wide, 3-21 tall) that a nether portal can fill.
package net.minecraft.world.level.portal;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class PortalShape {
    private final LevelAccessor level;
    private final Set<BlockPos> interior;

    private PortalShape(LevelAccessor level, Set<BlockPos> interior) {
        this.level = level;
        this.interior = interior;
    }

    /** Fills the enclosed plane along the axis (or the other one) from pos; empty when it leaks or is not a rectangle. */
    public static Optional<PortalShape> findEmptyPortalShape(LevelAccessor level, BlockPos pos, Direction.Axis preferred) {
        for (Direction.Axis axis : preferred == Direction.Axis.Z ? List.of(Direction.Axis.Z, Direction.Axis.X) : List.of(Direction.Axis.X, Direction.Axis.Z)) {
            Direction side = axis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH;
            Set<BlockPos> seen = new LinkedHashSet<>();
            Deque<BlockPos> todo = new ArrayDeque<>(List.of(pos));
            boolean closed = true;
            while (!todo.isEmpty() && closed && seen.size() <= 21 * 21) {
                BlockPos p = todo.pop();
                if (!seen.add(p)) {
                    continue;
                }
                for (BlockPos n : List.of(p.above(), p.below(), p.relative(side), p.relative(side, -1))) {
                    BlockState state = level.getBlockState(n);
                    // Only air and the plain fire block count as open space, where Minecraft also
                    // accepts soul fire and existing portal blocks.
                    if (state.isAir() || state.is(Blocks.FIRE)) {
                        todo.push(n);
                    } else {
                        closed &= state.is(Blocks.OBSIDIAN);
                    }
                }
            }
            int width = (int) seen.stream().mapToInt(p -> axis == Direction.Axis.X ? p.getX() : p.getZ()).distinct().count();
            int height = (int) seen.stream().mapToInt(BlockPos::getY).distinct().count();
            if (closed && todo.isEmpty() && width >= 2 && width <= 21 && height >= 3 && height <= 21 && seen.size() == width * height) {
                return Optional.of(new PortalShape(level, seen));
            }
        }
        return Optional.empty();
    }

    public void createPortalBlocks() {
        // Places the default portal state without setting its axis from the shape, as Minecraft
        // does.
        interior.forEach(p -> level.setBlock(p, Blocks.NETHER_PORTAL.defaultBlockState(), 18));
    }
}
