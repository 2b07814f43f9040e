// Stand-in for mezz.jei.api.IModPlugin (JEI 19 for 1.21.1): a JEI plugin, reduced to what is called, not the real code.
package mezz.jei.api;

import mezz.jei.api.runtime.IJeiRuntime;
import net.minecraft.resources.ResourceLocation;

public interface IModPlugin {
    ResourceLocation getPluginUid();

    default void onRuntimeAvailable(IJeiRuntime jeiRuntime) {
    }
}
