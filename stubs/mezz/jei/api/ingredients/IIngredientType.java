// Stand-in for mezz.jei.api.ingredients.IIngredientType (JEI 19 for 1.21.1): a kind of ingredient, not the real code.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
}
