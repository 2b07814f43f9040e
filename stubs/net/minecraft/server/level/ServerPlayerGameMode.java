// Stand-in for net.minecraft.server.level.ServerPlayerGameMode (Minecraft 1.21.1 / NeoForge 21.1): a player breaking
// and using blocks on the server, in the vanilla/NeoForge order (no break event, no creative mode), not the real code.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public boolean isCreative() {
        return player.isCreative();
    }

    /**
     * Breaks the block with the main-hand item: harvest check (correct tool), then the item's mineBlock (durability,
     * area tools), then removal, then the drops through Block.playerDestroy (BlockDropsEvent) with a copy of the tool.
     */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        // Unlike vanilla, no check is made before breaking for adventure mode, spawn protection or
        // operator-only blocks.
        if (state.isAir() || state.getDestroySpeed(level, pos) < 0.0f) return false;
        BlockEntity blockEntity = level.getBlockEntity(pos);
        Block block = state.getBlock();
        if (isCreative()) {
            removeBlock(level, pos, state);
            return true;
        }
        ItemStack tool = player.getMainHandItem();
        ItemStack toolCopy = tool.copy();
        boolean canHarvest = player.hasCorrectToolForDrops(state);
        tool.mineBlock(level, state, pos, player);
        boolean removed = removeBlock(level, pos, state);
        if (canHarvest && removed) block.playerDestroy(level, player, pos, state, blockEntity, toolCopy);
        return true;
    }

    private boolean removeBlock(ServerLevel level, BlockPos pos, BlockState state) {
        state.getBlock().playerWillDestroy(level, pos, state, player);
        boolean removed = level.setBlock(pos, level.getFluidState(pos).createLegacyBlock(), 3);
        if (removed) state.getBlock().destroy(level, pos, state);
        return removed;
    }

    /**
     * Right-click on a block: the item's onItemUseFirst, then (unless sneaking with an item) the block's own use, then
     * the item's useOn.
     */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        UseOnContext context = new UseOnContext(player, hand, hit);
        InteractionResult first = stack.onItemUseFirst(context);
        if (first != InteractionResult.PASS) return first;
        boolean holdsItem = !player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty();
        if (!(player.isSecondaryUseActive() && holdsItem) && hand == InteractionHand.MAIN_HAND) {
            // Only the block's useWithoutItem is tried here. Vanilla first calls the block's
            // useItemOn with the held stack and falls back to useWithoutItem only when told to.
            // Vanilla also stops spectators earlier.
            InteractionResult blockResult = level.getBlockState(hit.getBlockPos()).useWithoutItem(level, player, hit);
            if (blockResult.consumesAction()) return blockResult;
        }
        return stack.isEmpty() ? InteractionResult.PASS : stack.useOn(context);
    }
}
