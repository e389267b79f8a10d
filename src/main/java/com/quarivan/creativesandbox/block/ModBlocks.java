/*
 * Declares the mod's block registry under the creativesandbox namespace and its single portal
 * block. The entries become real blocks only after register attaches the registry to the mod event
 * bus.
 */
package com.quarivan.creativesandbox.block;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("creativesandbox");

    /**
     * Entities pass through the portal and it hides no neighbouring faces. Every state glows at
     * light level 11, and pistons cannot move it.
     */
    public static final DeferredBlock<SandboxPortalBlock> SANDBOX_PORTAL = BLOCKS.register(
            "sandbox_portal",
            () -> new SandboxPortalBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_LIGHT_GREEN)
                    .noCollission()
                    .noOcclusion()
                    // Unbreakable.
                    .strength(-1.0F)
                    .sound(SoundType.GLASS)
                    .lightLevel(state -> 11)
                    .pushReaction(PushReaction.BLOCK)));

    private ModBlocks() {
    }

    /**
     * Call this with the mod's event bus during mod construction, or the deferred portal entry is
     * never registered.
     */
    public static void register(IEventBus modBus) {
        BLOCKS.register(modBus);
    }
}
