// Stand-in for net.minecraft.world.item.PickaxeItem (Minecraft 1.21.1): a digger for the mineable/pickaxe block tag, not the real code.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

/**
 * Binds DiggerItem to the pickaxe tag.
 */
public class PickaxeItem extends DiggerItem {
    public PickaxeItem(Tier tier, Properties properties) {
        super(tier, BlockTags.MINEABLE_WITH_PICKAXE, properties);
    }
}
