/*
 * Reuses the vanilla chest's 27-slot storage and its saving, under the counter chest's own block
 * entity type. The empty open and close overrides skip the viewer counting that would drive a lid
 * and its sounds.
 */
package dev.melbemex.blueprints.economy;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Contenu du coffre-comptoir : un coffre de 27 cases, enregistrées avec le bloc, qui s'ouvre sans couvercle ni son. */
public class CounterChestBlockEntity extends ChestBlockEntity {
    public CounterChestBlockEntity(BlockPos pos, BlockState state) {
        // The type comes from the economy registry holder and is read each time an entity is made.
        super(MelbemexEconomyItems.COUNTER_CHEST_BE.get(), pos, state);
    }

    @Override
    public void startOpen(Player player) {
    }

    @Override
    public void stopOpen(Player player) {
    }
}
