// Stand-in for net.minecraft.world.item.crafting.RecipeManager (Minecraft 1.21.1): the server's recipes, holding a few
// vanilla smelting recipes (those whose items are registered), not the real code.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private final Map<ResourceLocation, RecipeHolder<?>> byName = new LinkedHashMap<>();

    public void add(RecipeHolder<?> holder) {
        byName.put(holder.id(), holder);
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        for (RecipeHolder<T> holder : getAllRecipesFor(type)) {
            if (holder.value().matches(input, level)) return Optional.of(holder);
        }
        return Optional.empty();
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        List<RecipeHolder<T>> out = new ArrayList<>();
        for (RecipeHolder<?> holder : byName.values()) {
            if (holder.value().getType() == type) out.add((RecipeHolder<T>) holder);
        }
        return out;
    }

    public Optional<RecipeHolder<?>> byKey(ResourceLocation id) {
        return Optional.ofNullable(byName.get(id));
    }

    /** Adds vanilla furnace recipes; a recipe whose items are not registered is left out. */
    public void addVanillaSmelting() {
        // Only these recipes exist here; vanilla loads every recipe from data packs, so most other
        // smelting inputs find no match in this stub.
        smelt("iron_ingot_from_smelting_raw_iron", "iron_ingot", 0.7f, "raw_iron");
        smelt("iron_ingot_from_smelting_iron_ore", "iron_ingot", 0.7f, "iron_ore");
        smelt("iron_ingot_from_smelting_deepslate_iron_ore", "iron_ingot", 0.7f, "deepslate_iron_ore");
        smelt("gold_ingot_from_smelting_raw_gold", "gold_ingot", 1.0f, "raw_gold");
        smelt("gold_ingot_from_smelting_gold_ore", "gold_ingot", 1.0f, "gold_ore");
        smelt("copper_ingot_from_smelting_raw_copper", "copper_ingot", 0.7f, "raw_copper");
        smelt("copper_ingot_from_smelting_copper_ore", "copper_ingot", 0.7f, "copper_ore");
        smelt("coal_from_smelting_coal_ore", "coal", 0.1f, "coal_ore");
        smelt("diamond_from_smelting_diamond_ore", "diamond", 1.0f, "diamond_ore");
        smelt("emerald_from_smelting_emerald_ore", "emerald", 1.0f, "emerald_ore");
        smelt("lapis_lazuli_from_smelting_lapis_ore", "lapis_lazuli", 0.2f, "lapis_ore");
        smelt("redstone_from_smelting_redstone_ore", "redstone", 0.7f, "redstone_ore");
        smelt("quartz", "quartz", 0.2f, "nether_quartz_ore");
        smelt("netherite_scrap", "netherite_scrap", 2.0f, "ancient_debris");
        smelt("stone", "stone", 0.1f, "cobblestone");
        smelt("smooth_stone", "smooth_stone", 0.1f, "stone");
        smelt("deepslate", "deepslate", 0.1f, "cobbled_deepslate");
        smelt("glass", "glass", 0.1f, "sand", "red_sand");
        // Vanilla's charcoal recipe takes the logs_that_burn tag, so other logs, woods and
        // stripped logs do not smelt to charcoal here.
        smelt("charcoal", "charcoal", 0.15f, "oak_log", "spruce_log", "birch_log", "jungle_log", "acacia_log", "dark_oak_log");
        smelt("brick", "brick", 0.3f, "clay_ball");
        smelt("cooked_beef", "cooked_beef", 0.35f, "beef");
        smelt("baked_potato", "baked_potato", 0.35f, "potato");
    }

    private void smelt(String id, String result, float experience, String... inputs) {
        Item out = item(result);
        List<Item> in = new ArrayList<>();
        for (String input : inputs) {
            Item item = item(input);
            if (item != null) in.add(item);
        }
        if (out == null || in.isEmpty()) return;
        add(new RecipeHolder<>(ResourceLocation.withDefaultNamespace(id),
                new SmeltingRecipe(Ingredient.of(in.toArray(new Item[0])), new ItemStack(out), experience, 200)));
    }

    private static Item item(String path) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(path);
        return BuiltInRegistries.ITEM.containsKey(id) ? BuiltInRegistries.ITEM.get(id) : null;
    }
}
