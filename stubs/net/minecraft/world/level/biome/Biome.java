// Stand-in for net.minecraft.world.level.biome.Biome (Minecraft 1.21.1): one plains-like biome's colours, not the real code.
package net.minecraft.world.level.biome;

public class Biome {
    public static final Biome PLAINS = new Biome();
}
