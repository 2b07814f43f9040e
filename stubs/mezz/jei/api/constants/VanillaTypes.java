// Stand-in for mezz.jei.api.constants.VanillaTypes (JEI 19 for 1.21.1): the item stack ingredient type, not the real code.
package mezz.jei.api.constants;

import mezz.jei.api.ingredients.IIngredientType;
import net.minecraft.world.item.ItemStack;

public final class VanillaTypes {
    public static final IIngredientType<ItemStack> ITEM_STACK = new IIngredientType<>() { };

    private VanillaTypes() {
    }
}
