// Stand-in for net.minecraft.world.level.BlockAndTintGetter (Minecraft 1.21.1): block access plus shading, light and tint, not the real code.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.lighting.LevelLightEngine;

public interface BlockAndTintGetter extends BlockGetter {
    float getShade(Direction direction, boolean shade);

    LevelLightEngine getLightEngine();

    int getBlockTint(BlockPos pos, ColorResolver resolver);

    /** No light simulation here: every position is fully lit. */
    default int getBrightness(LightLayer layer, BlockPos pos) { return 15; }

    /**
     * Vanilla asks the light engine; here it is 15 minus amount, floored at 0.
     */
    default int getRawBrightness(BlockPos pos, int amount) { return Math.max(0, 15 - amount); }
}
