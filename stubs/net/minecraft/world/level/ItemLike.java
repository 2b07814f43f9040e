// Stand-in for net.minecraft.world.level.ItemLike (Minecraft 1.21.1): anything that has an item, not the real code.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
