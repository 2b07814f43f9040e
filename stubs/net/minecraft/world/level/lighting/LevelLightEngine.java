// Stand-in for net.minecraft.world.level.lighting.LevelLightEngine (Minecraft 1.21.1): no light simulation, full light everywhere, not the real code.
package net.minecraft.world.level.lighting;

/**
 * Empty, where vanilla's engine has methods to update and read block and sky light.
 */
public class LevelLightEngine {
}
