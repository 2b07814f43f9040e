// Stand-in for net.minecraft.world.item.crafting.RecipeHolder (Minecraft 1.21.1): a recipe with its id, not the real code.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

/**
 * Record equality here also compares value; vanilla compares ids only.
 */
public record RecipeHolder<T extends Recipe<?>>(ResourceLocation id, T value) {
    @Override
    public String toString() {
        return id.toString();
    }
}
