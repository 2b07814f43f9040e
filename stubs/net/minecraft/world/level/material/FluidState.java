// Stand-in for net.minecraft.world.level.material.FluidState (Minecraft 1.21.1): the fluid in a block (source only), not the real code.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.state.BlockState;

/**
 * Vanilla's is a StateHolder; here each fluid has exactly one state.
 */
public final class FluidState {
    private final Fluid type;

    FluidState(Fluid type) {
        this.type = type;
    }

    public Fluid getType() { return type; }

    public boolean isEmpty() { return type == Fluids.EMPTY; }

    public boolean is(Fluid fluid) { return type == fluid; }

    public BlockState createLegacyBlock() { return type.createLegacyBlock(); }
}
