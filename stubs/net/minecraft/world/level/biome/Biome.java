// Stand-in for net.minecraft.world.level.biome.Biome (Minecraft 1.21.1): one plains-like biome's colours, not the real code.
package net.minecraft.world.level.biome;

public class Biome {
    public static final Biome PLAINS = new Biome();

    public int getGrassColor(double x, double z) { return 0x91BD59; }

    public int getFoliageColor() { return 0x77AB2F; }

    public int getWaterColor() { return 0x3F76E4; }
}
