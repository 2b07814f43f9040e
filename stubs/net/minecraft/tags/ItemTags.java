// Stand-in for net.minecraft.tags.ItemTags (Minecraft 1.21.1): the vanilla item tag keys used here, not the real code.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * Only these five keys exist here; Minecraft's ItemTags declares every vanilla item tag.
 */
public final class ItemTags {
    public static final TagKey<Item> LOGS = bind("logs");
    public static final TagKey<Item> PLANKS = bind("planks");
    public static final TagKey<Item> WOOL = bind("wool");
    public static final TagKey<Item> COALS = bind("coals");
    public static final TagKey<Item> STONE_TOOL_MATERIALS = bind("stone_tool_materials");

    private ItemTags() {
    }

    private static TagKey<Item> bind(String name) {
        return create(ResourceLocation.fromNamespaceAndPath("minecraft", name));
    }

    public static TagKey<Item> create(ResourceLocation name) { return TagKey.create(Registries.ITEM, name); }
}
