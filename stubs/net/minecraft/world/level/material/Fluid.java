// Stand-in for net.minecraft.world.level.material.Fluid (Minecraft 1.21.1): a fluid kind (empty, water, lava), not the real code.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Fluid {
    private final FluidState defaultState = new FluidState(this);

    public FluidState defaultFluidState() { return defaultState; }

    /** The block this fluid stands for once placed alone: air, water or lava. */
    protected BlockState createLegacyBlock() {
        // Vanilla sets the block's level from a FluidState; this always gives the default state.
        if (this == Fluids.WATER) return Blocks.WATER.defaultBlockState();
        if (this == Fluids.LAVA) return Blocks.LAVA.defaultBlockState();
        return Blocks.AIR.defaultBlockState();
    }
}
