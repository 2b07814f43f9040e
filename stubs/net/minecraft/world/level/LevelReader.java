// Stand-in for net.minecraft.world.level.LevelReader (Minecraft 1.21.1): read access to a level, not the real code.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelReader extends BlockAndTintGetter {
    boolean isClientSide();

    default boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }

    default boolean hasChunkAt(BlockPos pos) { return true; }

    default int getSeaLevel() { return 63; }
}
