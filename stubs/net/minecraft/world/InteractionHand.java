// Stand-in for net.minecraft.world.InteractionHand (Minecraft 1.21.1): the two hands, not the real code.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
