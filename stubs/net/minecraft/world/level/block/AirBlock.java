// Stand-in for net.minecraft.world.level.block.AirBlock (Minecraft 1.21.1): air, cave air and void air, which draw nothing,
// not the real code.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class AirBlock extends Block {
    public AirBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) { return RenderShape.INVISIBLE; }
}
