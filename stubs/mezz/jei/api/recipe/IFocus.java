// Stand-in for mezz.jei.api.recipe.IFocus (JEI 19 for 1.21.1): an ingredient looked up in a role (simplified), not the real code.
package mezz.jei.api.recipe;

import mezz.jei.api.ingredients.IIngredientType;

public interface IFocus<V> {
    RecipeIngredientRole getRole();

    IIngredientType<V> getIngredientType();

    V getIngredient();
}
