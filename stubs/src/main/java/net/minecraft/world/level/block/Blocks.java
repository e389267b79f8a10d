// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and its jobs touch.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = register("air", BlockBehaviour.Properties.of().noCollission());
    public static final Block STONE = register("stone", BlockBehaviour.Properties.of());
    public static final Block GRASS_BLOCK = register("grass_block", BlockBehaviour.Properties.of());
    public static final Block DIRT = register("dirt", BlockBehaviour.Properties.of());
    public static final Block OAK_PLANKS = register("oak_planks", BlockBehaviour.Properties.of());
    public static final Block BEDROCK = register("bedrock", BlockBehaviour.Properties.of().strength(-1.0F));
    public static final Block GLASS = register("glass", BlockBehaviour.Properties.of().noOcclusion());
    public static final Block TNT = register("tnt", BlockBehaviour.Properties.of());
    public static final Block OBSIDIAN = register("obsidian", BlockBehaviour.Properties.of());
    public static final Block FIRE = register("fire", BlockBehaviour.Properties.of().noCollission());
    public static final Block NETHER_PORTAL = register("nether_portal", BlockBehaviour.Properties.of().noCollission());
    public static final Block END_PORTAL_FRAME = Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace("end_portal_frame"),
            new EndPortalFrameBlock(BlockBehaviour.Properties.of().strength(-1.0F)));
    public static final Block SLIME_BLOCK = register("slime_block", BlockBehaviour.Properties.of());

    private Blocks() {
    }

    /**
     * Each block made here is a plain Block, so air, fire, TNT, grass, slime and the nether portal
     * lack the behaviour their own classes give them in the game.
     */
    private static Block register(String name, BlockBehaviour.Properties properties) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), new Block(properties));
    }
}
