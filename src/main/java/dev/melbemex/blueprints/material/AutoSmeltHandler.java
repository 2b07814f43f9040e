/*
 * Listens for block drops and, on the server, replaces each dropped stack with its smelting result
 * when the breaking tool is a melbemex item whose registry path starts with selenite_ or
 * rubarite_. Each drop goes through smelt, which asks the level's recipe manager for a matching
 * smelting recipe and copies its result. Drops with no recipe stay as they are.
 */
package dev.melbemex.blueprints.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

/**
 * Blocks broken with one of the pack's selenite or rubarite items drop their
 * smelting result instead of the plain drop, keeping the dropped count.
 */
@EventBusSubscriber(modid = MelbemexMaterial.NAMESPACE)
public final class AutoSmeltHandler {

    private AutoSmeltHandler() {
    }

    @SubscribeEvent
    public static void onBlockDrops(BlockDropsEvent event) {
        ItemStack tool = event.getTool();
        // Breaks without a tool and client-side levels leave drops untouched; the smelting lookup
        // needs a ServerLevel for its recipe manager and registry access.
        if (tool.isEmpty()
                || !(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(tool.getItem());
        if (!MelbemexMaterial.NAMESPACE.equals(id.getNamespace())) {
            return;
        }
        String path = id.getPath();
        // Matching is by prefix only, so any selenite_ or rubarite_ item in this namespace
        // triggers smelting, not just tools.
        if (!path.startsWith("selenite_") && !path.startsWith("rubarite_")) {
            return;
        }
        for (ItemEntity entity : event.getDrops()) {
            ItemStack stack = entity.getItem();
            ItemStack smelted = smelt(level, stack);
            if (!smelted.isEmpty()) {
                // The new count is the drop count times the result count: a drop of 3 whose recipe
                // yields 1 item becomes 3 smelted items.
                smelted.setCount(stack.getCount() * smelted.getCount());
                entity.setItem(smelted);
            }
        }
    }

    private static ItemStack smelt(ServerLevel level, ItemStack input) {
        return level.getRecipeManager()
                .getRecipeFor(RecipeType.SMELTING,
                        new SingleRecipeInput(input), level)
                .map(recipe -> recipe.value().getResultItem(level.registryAccess()).copy())
                .orElse(ItemStack.EMPTY);
    }
}
