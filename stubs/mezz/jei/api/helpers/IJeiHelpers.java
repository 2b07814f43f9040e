// Stand-in for mezz.jei.api.helpers.IJeiHelpers (JEI 19 for 1.21.1), reduced to the focus factory, not the real code.
package mezz.jei.api.helpers;

import mezz.jei.api.recipe.IFocusFactory;

public interface IJeiHelpers {
    IFocusFactory getFocusFactory();
}
