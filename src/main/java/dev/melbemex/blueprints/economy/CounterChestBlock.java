/*
 * Gives the counter chest its block entity, opens a three-row chest menu on that entity when the
 * block is used with an empty hand, and spills the stored items when the block is broken or
 * replaced. The block entity itself serves as the menu's container, so items moved in the menu are
 * written straight into the stored inventory. Only the server opens menus; the client only returns
 * the success result.
 */
package dev.melbemex.blueprints.economy;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Coffre-comptoir : un coffre simple de 27 cases, que le bâton de vente vide comme un coffre.
 */
public class CounterChestBlock extends Block implements EntityBlock {

    public CounterChestBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Called by the level whenever this block is placed, so every counter chest has its
        // storage.
        return new CounterChestBlockEntity(pos, state);
    }

    /** Opens the 9x3 chest view on the server; the client only acknowledges the click. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hitResult) {
        // If the block entity is missing or of another type, no menu opens, yet the click still
        // counts as handled.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof CounterChestBlockEntity chest) {
            // The chest entity is passed as the container, so the menu has the 27 slots of a
            // three-row chest.
            player.openMenu(new SimpleMenuProvider(
                    (id, inventory, p) -> ChestMenu.threeRows(id, inventory, chest), getName()));
        }
        // Returns SUCCESS on the client, which swings the arm, and CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /** Broken or replaced by another block: the contents fall on the ground. */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // A change of state on the same block, such as a property update, keeps the contents; only
        // a different block drops them.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof CounterChestBlockEntity chest) {
            Containers.dropContents(level, pos, chest);
        }
        // The base call removes the block entity.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
