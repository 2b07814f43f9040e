// Stand-in for net.minecraft.world.item.TieredItem (Minecraft 1.21.1): an item made of a tool tier (durability = tier uses), not the real code.
package net.minecraft.world.item;

/**
 * Unlike the game, no tier-ingredient repair check.
 */
public class TieredItem extends Item {
    private final Tier tier;

    public TieredItem(Tier tier, Properties properties) {
        super(properties.durability(tier.getUses()));
        this.tier = tier;
    }

    public Tier getTier() {
        return tier;
    }

    @Override
    public int getEnchantmentValue() {
        return tier.getEnchantmentValue();
    }

}
