// Stand-in for net.minecraft.world.level.lighting.LevelLightEngine (Minecraft 1.21.1): no light simulation, full light everywhere, not the real code.
package net.minecraft.world.level.lighting;

import net.minecraft.core.BlockPos;

public class LevelLightEngine {
    public int getRawBrightness(BlockPos pos, int amount) { return Math.max(0, 15 - amount); }
}
