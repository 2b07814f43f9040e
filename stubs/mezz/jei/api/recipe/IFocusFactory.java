// Stand-in for mezz.jei.api.recipe.IFocusFactory (JEI 19 for 1.21.1): creates focuses, not the real code.
package mezz.jei.api.recipe;

import mezz.jei.api.ingredients.IIngredientType;

public interface IFocusFactory {
    <V> IFocus<V> createFocus(RecipeIngredientRole role, IIngredientType<V> ingredientType, V ingredient);
}
