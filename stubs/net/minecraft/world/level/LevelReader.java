// Stand-in for net.minecraft.world.level.LevelReader (Minecraft 1.21.1): read access to a level, not the real code.
package net.minecraft.world.level;


public interface LevelReader extends BlockAndTintGetter {
    boolean isClientSide();
}
