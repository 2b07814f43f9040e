/*
 * Defines the pack's materials as an enum whose constants carry tool tier stats, hammer and
 * excavator radii and armor values, in constructor order. Accessors expose the values, tier adapts
 * them to the game's Tier contract, and rl, repairIngredient and incorrectBlocksForDrops build
 * namespaced ids, a lazily resolved repair ingredient and a block tag key from the material's id.
 * mineablesFor maps each ToolKind to the block tags that tool mines.
 */
package dev.melbemex.blueprints.material;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

/**
 * The material table: tool tier stats, hammer/excavator radii and armor
 * values for every pack material. Items, tiers and armor all read from here.
 */
public enum MelbemexMaterial {
    /**
     * Argument order is id, uses, speed, attack damage bonus, enchantability, unbreakable, fire
     * immune, hammer radius, excavator radius, then helmet, chestplate, leggings and boots
     * defense, toughness, knockback resistance and armor durability multiplier; the constants
     * below give the same order without labels.
     */
    FERROLITE("ferrolite", /* uses */ 2600, /* speed */ 10.0f,
            /* damage */ 4.5f, /* ench */ 18,
            /* unbreakable */ false, /* fireImmune */ false,
            /* hammer r */ 0, /* excavator r */ 0,
            /* defense */ 3, 9, 7, 4, /* tough */ 2.5f, /* kb */ 0.05f,
            /* durability mult */ 35),

    COBALTITE("cobaltite", 3800, 14.0f, 5.5f, 20,
            true, false, 1, 0,
            4, 10, 8, 4, 3.5f, 0.1f, 40),

    IGNISITE("ignisite", 5200, 20.0f, 6.5f, 22,
            true, true, 1, 0,
            4, 11, 8, 5, 4.5f, 0.1f, 45),

    ASTERITE("asterite", 6800, 28.0f, 8.0f, 24,
            true, false, 1, 1,
            5, 12, 9, 5, 5.5f, 0.15f, 50),

    SELENITE("selenite", 8600, 45.0f, 9.5f, 26, true,
            false, 2, 1,
            5, 13, 10, 6, 6.5f, 0.15f, 55),

    RUBARITE("rubarite", 10000, 90.0f, 11.5f, 30,
            true, true, 2, 2,
            6, 14, 11, 6, 8.0f, 0.2f, 60);

    /**
     * Namespace for every registry id, tag key and armor texture layer built from a material.
     */
    public static final String NAMESPACE = "melbemex";

    private final String id;
    private final int uses;
    private final float speed;
    private final float attackDamageBonus;
    private final int enchantmentValue;
    private final boolean unbreakable;
    private final boolean fireImmune;
    private final int hammerRadius;
    private final int excavatorRadius;
    /**
     * Defense per armor slot, filled in the constructor; defense() returns this same map.
     */
    private final Map<ArmorItem.Type, Integer> defense;
    private final float toughness;
    private final float knockbackResistance;
    private final int armorDurabilityMultiplier;

    MelbemexMaterial(String id, int uses, float speed, float attackDamageBonus,
                     int enchantmentValue, boolean unbreakable, boolean fireImmune,
                     int hammerRadius, int excavatorRadius,
                     int helmetDef, int chestDef, int legsDef, int bootsDef,
                     float toughness, float knockbackResistance, int armorDurabilityMultiplier) {
        this.id = id;
        this.uses = uses;
        this.speed = speed;
        this.attackDamageBonus = attackDamageBonus;
        this.enchantmentValue = enchantmentValue;
        this.unbreakable = unbreakable;
        this.fireImmune = fireImmune;
        this.hammerRadius = hammerRadius;
        this.excavatorRadius = excavatorRadius;
        this.toughness = toughness;
        this.knockbackResistance = knockbackResistance;
        this.armorDurabilityMultiplier = armorDurabilityMultiplier;
        // The EnumMap is keyed by armor type, and BODY reuses the chestplate value, so ferrolite's
        // BODY entry is 9.
        this.defense = new EnumMap<>(ArmorItem.Type.class);
        this.defense.put(ArmorItem.Type.HELMET, helmetDef);
        this.defense.put(ArmorItem.Type.CHESTPLATE, chestDef);
        this.defense.put(ArmorItem.Type.LEGGINGS, legsDef);
        this.defense.put(ArmorItem.Type.BOOTS, bootsDef);
        this.defense.put(ArmorItem.Type.BODY, chestDef);
    }

    public String id() { return id; }
    public int uses() { return uses; }
    public boolean unbreakable() { return unbreakable; }
    public boolean fireImmune() { return fireImmune; }

    /** Hammer radius; 0 = no hammer forged from this material. */
    public int hammerRadius() { return hammerRadius; }

    /** Excavator radius; 0 = no excavator forged from this material. */
    public int excavatorRadius() { return excavatorRadius; }

    /**
     * These checks gate item registration: ferrolite (radii 0 and 0) gets neither tool, cobaltite
     * and ignisite (1 and 0) get only a hammer, and asterite, selenite and rubarite get both.
     */
    public boolean hasHammer() { return hammerRadius > 0; }
    public boolean hasExcavator() { return excavatorRadius > 0; }

    public Map<ArmorItem.Type, Integer> defense() { return defense; }
    public float toughness() { return toughness; }
    public float knockbackResistance() { return knockbackResistance; }
    public int enchantmentValue() { return enchantmentValue; }
    public int armorDurabilityMultiplier() { return armorDurabilityMultiplier; }

    public ResourceLocation rl(String suffix) {
        // For ferrolite, rl("pickaxe") gives melbemex:ferrolite_pickaxe.
        return ResourceLocation.fromNamespaceAndPath(NAMESPACE, id + "_" + suffix);
    }

    /** Repairs with this material's ingot. */
    public Supplier<Ingredient> repairIngredient() {
        // The ingot is looked up each time the supplier runs rather than here, so the ingot item
        // only has to be registered by the time get() is called.
        return () -> Ingredient.of(MelbemexMaterials.ingot(this));
    }

    /** The tier's incorrect-for-drops block tag. */
    public TagKey<Block> incorrectBlocksForDrops() {
        // For ferrolite this is the key melbemex:incorrect_for_ferrolite_tool; only the key is
        // made here, and which blocks the tag holds is not set in this code.
        return TagKey.create(Registries.BLOCK,
                ResourceLocation.fromNamespaceAndPath(NAMESPACE, "incorrect_for_" + id + "_tool"));
    }

    /** This material as a vanilla-contract Tier, for standard tool items. */
    public Tier tier() {
        // Each call returns a new record, but records compare by their component, so two tiers of
        // the same material are equal.
        return new MaterialTier(this);
    }

    /**
     * Reads the enum's private fields directly; getRepairIngredient resolves the ingot again on
     * every call through repairIngredient.
     */
    private record MaterialTier(MelbemexMaterial mat) implements Tier {
        @Override public int getUses() { return mat.uses; }
        @Override public float getSpeed() { return mat.speed; }
        @Override public float getAttackDamageBonus() { return mat.attackDamageBonus; }
        @Override public TagKey<Block> getIncorrectBlocksForDrops() { return mat.incorrectBlocksForDrops(); }
        @Override public int getEnchantmentValue() { return mat.enchantmentValue; }
        @Override public Ingredient getRepairIngredient() { return mat.repairIngredient().get(); }
    }

    /** Mineable-with tags a tool kind contends with. */
    public static List<TagKey<Block>> mineablesFor(ToolKind kind) {
        // The switch expression must cover every ToolKind, so adding a kind without a case here
        // stops compilation.
        return switch (kind) {
            case PICKAXE, HAMMER -> List.of(BlockTags.MINEABLE_WITH_PICKAXE);
            case AXE -> List.of(BlockTags.MINEABLE_WITH_AXE);
            case SHOVEL -> List.of(BlockTags.MINEABLE_WITH_SHOVEL);
            case SWORD -> List.of(BlockTags.SWORD_EFFICIENT);
            // Excavators mine both pickaxe and shovel blocks, while hammers use the pickaxe tag
            // alone.
            case EXCAVATOR -> List.of(BlockTags.MINEABLE_WITH_PICKAXE, BlockTags.MINEABLE_WITH_SHOVEL);
        };
    }

    public enum ToolKind { PICKAXE, AXE, SHOVEL, SWORD, HAMMER, EXCAVATOR }
}
