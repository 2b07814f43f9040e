// Stand-in for mezz.jei.api.runtime.IJeiRuntime (JEI 19 for 1.21.1), reduced to what is called, not the real code.
package mezz.jei.api.runtime;

import mezz.jei.api.helpers.IJeiHelpers;

public interface IJeiRuntime {
    IRecipesGui getRecipesGui();

    IJeiHelpers getJeiHelpers();
}
