// Stand-in for net.minecraft.world.item.AxeItem (Minecraft 1.21.1): a digger for the mineable/axe block tag, not the real code.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

public class AxeItem extends DiggerItem {
    /**
     * Using this axe does no log stripping or wax scraping, unlike vanilla.
     */
    public AxeItem(Tier tier, Properties properties) {
        super(tier, BlockTags.MINEABLE_WITH_AXE, properties);
    }
}
