// Stand-in for mezz.jei.api.runtime.IRecipesGui (JEI 19 for 1.21.1): JEI's recipe view, not the real code.
package mezz.jei.api.runtime;

import mezz.jei.api.recipe.IFocus;

public interface IRecipesGui {
    <V> void show(IFocus<V> focus);
}
