package com.quarivan.creativesandbox.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * The sandbox portal block.
 */
public class SandboxPortalBlock extends Block {
    public SandboxPortalBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
