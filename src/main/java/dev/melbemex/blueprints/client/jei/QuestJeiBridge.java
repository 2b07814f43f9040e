/*
 * Stores the JEI runtime when JEI registers this plugin through the annotation and hands the
 * runtime over, then offers static helpers that open the JEI recipe screen focused on an item
 * stack, as a result or as an ingredient. Helpers do nothing until the runtime has arrived or when
 * the stack is empty, and any error from JEI is logged rather than passed to the caller.
 */
package dev.melbemex.blueprints.client.jei;

import dev.melbemex.blueprints.MelbemexBlueprints;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.recipe.IFocusFactory;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

@JeiPlugin
public final class QuestJeiBridge implements IModPlugin {

    /**
     * Null until onRuntimeAvailable runs; every helper checks it before touching JEI.
     */
    private static IJeiRuntime runtime;

    @Override
    public ResourceLocation getPluginUid() {
        // Identifier JEI uses for this plugin, in the melbemex namespace.
        return ResourceLocation.fromNamespaceAndPath("melbemex", "quests");
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime jeiRuntime) {
        runtime = jeiRuntime;
    }

    public static boolean available() {
        return runtime != null;
    }

    /**
     * Ouvre l'onglet JEI "recettes qui produisent" {@code stack}.
     */
    public static void showRecipes(ItemStack stack) {
        show(stack, RecipeIngredientRole.OUTPUT);
    }

    /**
     * Ouvre l'onglet JEI "recettes qui utilisent" {@code stack}.
     */
    public static void showUses(ItemStack stack) {
        show(stack, RecipeIngredientRole.INPUT);
    }

    /**
     * Shared by both helpers; the role picks which tab opens: OUTPUT for recipes producing the
     * stack, INPUT for recipes using it.
     */
    private static void show(ItemStack stack, RecipeIngredientRole role) {
        if (runtime == null || stack.isEmpty()) {
            return;
        }
        try {
            IFocusFactory focusFactory = runtime.getJeiHelpers().getFocusFactory();
            runtime.getRecipesGui().show(focusFactory.createFocus(role, VanillaTypes.ITEM_STACK, stack));
        } catch (Throwable t) {
            MelbemexBlueprints.LOGGER.warn("Renvoi JEI impossible pour '{}'", stack, t);
        }
    }
}
