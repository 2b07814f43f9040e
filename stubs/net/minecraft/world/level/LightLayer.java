// Stand-in for net.minecraft.world.level.LightLayer (Minecraft 1.21.1): sky or block light, not the real code.
package net.minecraft.world.level;

public enum LightLayer {
    SKY, BLOCK
}
