// Stand-in for net.minecraft.world.level.ColorResolver (Minecraft 1.21.1): biome colour lookup, not the real code.
package net.minecraft.world.level;

import net.minecraft.world.level.biome.Biome;

@FunctionalInterface
public interface ColorResolver {
    int getColor(Biome biome, double x, double z);
}
