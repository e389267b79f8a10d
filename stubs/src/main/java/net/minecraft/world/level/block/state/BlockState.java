// Stand-in for Minecraft's BlockState: a block with no properties (one state per block).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public int getLightEmission() {
        return block.properties().lightLevel.applyAsInt(this);
    }

    @Override
    public String toString() {
        return "Block{" + block + "}";
    }
}
