// Stand-in for net.minecraft.world.item.crafting.RecipeType (Minecraft 1.21.1): recipe kinds, registered in
// BuiltInRegistries.RECIPE_TYPE; only smelting is used here, not the real code.
package net.minecraft.world.item.crafting;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public interface RecipeType<T extends Recipe<?>> {
    RecipeType<SmeltingRecipe> SMELTING = register("smelting");

    static <T extends Recipe<?>> RecipeType<T> register(String identifier) {
        return simple(ResourceLocation.withDefaultNamespace(identifier));
    }

    static <T extends Recipe<?>> RecipeType<T> simple(ResourceLocation name) {
        // This makes toString give "minecraft:smelting" for SMELTING; vanilla's register makes
        // toString return only the identifier, "smelting".
        String id = name.toString();
        return Registry.register(BuiltInRegistries.RECIPE_TYPE, name, new RecipeType<T>() {
            @Override
            public String toString() {
                return id;
            }
        });
    }
}
