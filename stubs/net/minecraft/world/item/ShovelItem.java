// Stand-in for net.minecraft.world.item.ShovelItem (Minecraft 1.21.1): a digger for the mineable/shovel block tag, not the real code.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

/**
 * Binds DiggerItem to the shovel tag.
 */
public class ShovelItem extends DiggerItem {
    public ShovelItem(Tier tier, Properties properties) {
        super(tier, BlockTags.MINEABLE_WITH_SHOVEL, properties);
    }
}
