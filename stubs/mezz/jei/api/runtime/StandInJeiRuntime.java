// Stand-in JEI runtime (no real JEI code): created by the host, handed to every @JeiPlugin; its recipe view records
// and prints the focus it is asked to show as `[jei] recipes|uses <item id>`.
package mezz.jei.api.runtime;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.IFocus;
import mezz.jei.api.recipe.IFocusFactory;
import mezz.jei.api.recipe.RecipeIngredientRole;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;

public final class StandInJeiRuntime implements IJeiRuntime, IRecipesGui, IJeiHelpers, IFocusFactory {
    private record Focus<V>(RecipeIngredientRole getRole, IIngredientType<V> getIngredientType, V getIngredient)
            implements IFocus<V> {
    }

    private final List<IFocus<?>> shown = new ArrayList<>();

    /** Host side: instantiates each plugin class (no-arg constructor) and calls onRuntimeAvailable. */
    public static StandInJeiRuntime start(List<Class<?>> pluginClasses) throws ReflectiveOperationException {
        StandInJeiRuntime runtime = new StandInJeiRuntime();
        ModList.get().addMod("jei");
        for (Class<?> cls : pluginClasses) {
            var constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            ((IModPlugin) constructor.newInstance()).onRuntimeAvailable(runtime);
        }
        return runtime;
    }

    @Override
    public IRecipesGui getRecipesGui() {
        return this;
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    @Override
    public IFocusFactory getFocusFactory() {
        return this;
    }

    @Override
    public <V> IFocus<V> createFocus(RecipeIngredientRole role, IIngredientType<V> ingredientType, V ingredient) {
        return new Focus<>(role, ingredientType, ingredient);
    }

    @Override
    public <V> void show(IFocus<V> focus) {
        shown.add(focus);
        String what = focus.getIngredient() instanceof ItemStack stack
                ? String.valueOf(BuiltInRegistries.ITEM.getKey(stack.getItem()))
                : String.valueOf(focus.getIngredient());
        System.out.println("[jei] " + (focus.getRole() == RecipeIngredientRole.OUTPUT ? "recipes" : "uses") + " " + what);
    }
}
