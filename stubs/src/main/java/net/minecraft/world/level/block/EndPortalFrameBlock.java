// Stand-in for Minecraft's EndPortalFrameBlock: the frame and whether it holds an eye.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class EndPortalFrameBlock extends Block {
    public static final BooleanProperty HAS_EYE = BooleanProperty.create("eye");

    public EndPortalFrameBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
