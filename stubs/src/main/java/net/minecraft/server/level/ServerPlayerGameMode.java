// Stand-in for Minecraft's ServerPlayerGameMode: the player's game mode.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EndPortalFrameBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.PortalShape;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public GameType getGameModeForPlayer() {
        return gameModeForPlayer;
    }

    public boolean changeGameModeForPlayer(GameType type) {
        if (type == gameModeForPlayer) {
            return false;
        }
        gameModeForPlayer = type;
        // The game also sets the flight abilities for creative and spectator and tells the client,
        // but only these two flags change here.
        boolean creative = type == GameType.CREATIVE;
        player.getAbilities().instabuild = creative;
        player.getAbilities().invulnerable = creative || type == GameType.SPECTATOR;
        return true;
    }

    /**
     * A right click with the stack on a block: RightClickBlock first, then the item's use. An eye fills an end portal
     * frame; a block item places its block and flint and steel places fire against the clicked face, each posting
     * EntityPlaceEvent (cancelled: undone); fire in an obsidian frame posts PortalSpawnEvent and, unless cancelled,
     * makes a nether portal.
     */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        BlockPos pos = hit.getBlockPos();
        PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos));
        if (event.isCanceled()) {
            return event.getCancellationResult();
        }
        BlockState clicked = level.getBlockState(pos);
        if (stack.is(Items.ENDER_EYE) && clicked.is(Blocks.END_PORTAL_FRAME) && !clicked.getValue(EndPortalFrameBlock.HAS_EYE)) {
            // A completed ring of eyes never opens an end portal here, unlike in the game.
            level.setBlock(pos, clicked.setValue(EndPortalFrameBlock.HAS_EYE, true), 2);
            stack.shrink(1);
            return InteractionResult.SUCCESS;
        }
        // Other items and the clicked block's own use do nothing here, while the game calls the
        // block's and item's handlers.
        BlockState placed = stack.is(Items.FLINT_AND_STEEL) ? Blocks.FIRE.defaultBlockState()
                : stack.getItem() instanceof BlockItem item ? item.getBlock().defaultBlockState() : null;
        BlockPos target = pos.relative(hit.getDirection());
        if (placed == null || !level.isEmptyBlock(target)) {
            return InteractionResult.PASS;
        }
        BlockState old = level.getBlockState(target);
        level.setBlock(target, placed, 11);
        if (NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, target, placed, clicked, player)).isCanceled()) {
            level.setBlock(target, old, 11);
            return InteractionResult.FAIL;
        }
        // Flint and steel loses no durability here, while in the game it does.
        if (placed.is(Blocks.FIRE) && level.getBlockState(target).is(Blocks.FIRE)) {
            PortalShape.findEmptyPortalShape(level, target, Direction.Axis.X).ifPresent(shape -> {
                if (!NeoForge.EVENT_BUS.post(new BlockEvent.PortalSpawnEvent(level, target, placed)).isCanceled()) {
                    shape.createPortalBlocks();
                }
            });
        } else if (!player.getAbilities().instabuild) {
            stack.shrink(1);
        }
        return InteractionResult.SUCCESS;
    }
}
