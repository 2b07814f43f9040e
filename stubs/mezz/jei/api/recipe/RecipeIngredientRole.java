// Stand-in for mezz.jei.api.recipe.RecipeIngredientRole (JEI 19 for 1.21.1), not the real code.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
    INPUT,
    OUTPUT,
    CATALYST,
    RENDER_ONLY
}
