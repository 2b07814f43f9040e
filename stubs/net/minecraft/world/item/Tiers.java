// Stand-in for net.minecraft.world.item.Tiers (Minecraft 1.21.1): the vanilla tool tiers, not the real code.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

/**
 * Stats match the vanilla tiers; only the repair ingredient differs.
 */
public enum Tiers implements Tier {
    WOOD("wooden", 59, 2.0f, 0.0f, 15, "oak_planks"),
    STONE("stone", 131, 4.0f, 1.0f, 5, "cobblestone"),
    IRON("iron", 250, 6.0f, 2.0f, 14, "iron_ingot"),
    DIAMOND("diamond", 1561, 8.0f, 3.0f, 10, "diamond"),
    GOLD("gold", 32, 12.0f, 0.0f, 22, "gold_ingot"),
    NETHERITE("netherite", 2031, 9.0f, 4.0f, 15, "netherite_ingot");

    private final TagKey<Block> incorrectBlocksForDrops;
    private final int uses;
    private final float speed;
    private final float damage;
    private final int enchantmentValue;
    private final String repairItem;

    Tiers(String name, int uses, float speed, float damage, int enchantmentValue, String repairItem) {
        this.incorrectBlocksForDrops = TagKey.create(Registries.BLOCK,
                ResourceLocation.withDefaultNamespace("incorrect_for_" + name + "_tool"));
        this.uses = uses;
        this.speed = speed;
        this.damage = damage;
        this.enchantmentValue = enchantmentValue;
        this.repairItem = repairItem;
    }

    @Override public int getUses() { return uses; }
    @Override public float getSpeed() { return speed; }
    @Override public float getAttackDamageBonus() { return damage; }
    @Override public TagKey<Block> getIncorrectBlocksForDrops() { return incorrectBlocksForDrops; }
    @Override public int getEnchantmentValue() { return enchantmentValue; }

    @Override
    public Ingredient getRepairIngredient() {
        // One fixed item; the game repairs wooden tools with any planks and stone tools with the
        // stone tool materials tag.
        return Ingredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(repairItem)));
    }
}
