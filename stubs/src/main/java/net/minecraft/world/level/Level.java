// Stand-in for Minecraft's Level: blocks in chunks, time, weather, border and game rules of one dimension.
package net.minecraft.world.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.BlockStateHooks;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));

    public float oRainLevel;
    public float rainLevel;
    public float oThunderLevel;
    public float thunderLevel;
    protected long gameTime;
    protected long dayTime;
    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final boolean isClientSide;
    private final WorldBorder worldBorder = new WorldBorder();

    protected Level(ResourceKey<Level> dimension, DimensionType dimensionType, boolean isClientSide) {
        this.dimension = dimension;
        this.dimensionType = dimensionType;
        this.isClientSide = isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public DimensionType dimensionType() {
        return dimensionType;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public abstract RegistryAccess registryAccess();

    public abstract GameRules getGameRules();

    public abstract List<? extends Player> players();

    public abstract LevelChunk getChunk(int chunkX, int chunkZ);

    public long getGameTime() {
        return gameTime;
    }

    public long getDayTime() {
        return dayTime;
    }

    public float getRainLevel(float partialTick) {
        return oRainLevel + (rainLevel - oRainLevel) * partialTick;
    }

    public float getThunderLevel(float partialTick) {
        return (oThunderLevel + (thunderLevel - oThunderLevel) * partialTick) * getRainLevel(partialTick);
    }

    public boolean isRaining() {
        return getRainLevel(1.0F) > 0.2F;
    }

    public boolean isThundering() {
        // The game answers false here in dimensions without skylight or with a ceiling, before it
        // looks at thunder.
        return getThunderLevel(1.0F) > 0.9F;
    }

    public WorldBorder getWorldBorder() {
        return worldBorder;
    }

    public BlockState getBlockState(BlockPos pos) {
        // There is no build-height check; the game returns void air outside the build height.
        return getChunk(pos.getX() >> 4, pos.getZ() >> 4).getBlockState(pos);
    }

    public boolean isEmptyBlock(BlockPos pos) {
        return getBlockState(pos).isAir();
    }

    /** Sets the block; then, as the game's block updates do, tells the six neighbours. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Only flag 1 acts here; the game also sends the change to clients under flag 2, and it
        // tells neighbours in the order west, east, down, up, north, south.
        BlockState old = getChunk(pos.getX() >> 4, pos.getZ() >> 4).setBlockState(pos, state, false);
        if (old == null || old == state) {
            return false;
        }
        if ((flags & 1) != 0) {
            BlockPos p = pos.immutable();
            for (BlockPos n : List.of(p.above(), p.below(), p.offset(1, 0, 0), p.offset(-1, 0, 0), p.offset(0, 0, 1), p.offset(0, 0, -1))) {
                BlockStateHooks.neighborChanged(getBlockState(n), this, n, state.getBlock(), p);
            }
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }
}
