// Stand-in for net.minecraft.world.item.Items (Minecraft 1.21.1): the vanilla items the mod, its data and the host
// name (plain items, a few vanilla tools); every registered block also gets its BlockItem (registerBlockItems), not the real code.
package net.minecraft.world.item;

import java.util.ArrayList;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * Registers a small set of vanilla items under the minecraft namespace, then gives every
 * registered block an item.
 */
public final class Items {
    /**
     * A plain item here; the game uses its own air item class.
     */
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item PAPER = item("paper");
    public static final Item BOOK = item("book");
    public static final Item BUNDLE = register("bundle", new Item(new Item.Properties().stacksTo(1)));
    public static final Item STICK = item("stick");
    public static final Item COAL = item("coal");
    public static final Item CHARCOAL = item("charcoal");
    public static final Item DIAMOND = item("diamond");
    public static final Item EMERALD = item("emerald");
    public static final Item LAPIS_LAZULI = item("lapis_lazuli");
    public static final Item QUARTZ = item("quartz");
    public static final Item AMETHYST_SHARD = item("amethyst_shard");
    public static final Item RAW_IRON = item("raw_iron");
    public static final Item RAW_GOLD = item("raw_gold");
    public static final Item RAW_COPPER = item("raw_copper");
    public static final Item IRON_INGOT = item("iron_ingot");
    public static final Item GOLD_INGOT = item("gold_ingot");
    public static final Item COPPER_INGOT = item("copper_ingot");
    public static final Item NETHERITE_SCRAP = item("netherite_scrap");
    public static final Item NETHERITE_INGOT = register("netherite_ingot", new Item(new Item.Properties().fireResistant()));
    public static final Item IRON_NUGGET = item("iron_nugget");
    public static final Item GOLD_NUGGET = item("gold_nugget");
    public static final Item REDSTONE = item("redstone");
    public static final Item GLOWSTONE_DUST = item("glowstone_dust");
    public static final Item STRING = item("string");
    public static final Item FEATHER = item("feather");
    public static final Item LEATHER = item("leather");
    public static final Item BONE = item("bone");
    public static final Item BONE_MEAL = item("bone_meal");
    public static final Item GUNPOWDER = item("gunpowder");
    public static final Item ROTTEN_FLESH = item("rotten_flesh");
    public static final Item SLIME_BALL = item("slime_ball");
    public static final Item ENDER_PEARL = register("ender_pearl", new Item(new Item.Properties().stacksTo(16)));
    public static final Item ENDER_EYE = item("ender_eye");
    public static final Item BLAZE_ROD = item("blaze_rod");
    public static final Item NETHER_STAR = item("nether_star");
    public static final Item FLINT = item("flint");
    public static final Item CLAY_BALL = item("clay_ball");
    public static final Item BRICK = item("brick");
    public static final Item WHEAT = item("wheat");
    public static final Item WHEAT_SEEDS = item("wheat_seeds");
    public static final Item SUGAR = item("sugar");
    public static final Item EGG = register("egg", new Item(new Item.Properties().stacksTo(16)));
    /**
     * Food items here carry no food component, so they cannot be eaten, unlike the game.
     */
    public static final Item BREAD = item("bread");
    public static final Item APPLE = item("apple");
    public static final Item GOLDEN_APPLE = item("golden_apple");
    public static final Item CARROT = item("carrot");
    public static final Item POTATO = item("potato");
    public static final Item BAKED_POTATO = item("baked_potato");
    public static final Item BEEF = item("beef");
    public static final Item COOKED_BEEF = item("cooked_beef");
    public static final Item PORKCHOP = item("porkchop");
    public static final Item COOKED_PORKCHOP = item("cooked_porkchop");
    public static final Item MAP = item("map");
    public static final Item COMPASS = item("compass");
    public static final Item CLOCK = item("clock");
    public static final Item NAME_TAG = item("name_tag");
    public static final Item EXPERIENCE_BOTTLE = item("experience_bottle");
    public static final Item ARROW = item("arrow");
    /**
     * Buckets are plain items here, with none of the game's filling or emptying.
     */
    public static final Item BUCKET = register("bucket", new Item(new Item.Properties().stacksTo(16)));
    public static final Item WATER_BUCKET = register("water_bucket", new Item(new Item.Properties().stacksTo(1)));
    public static final Item LAVA_BUCKET = register("lava_bucket", new Item(new Item.Properties().stacksTo(1)));
    /**
     * Durability only; no shooting, unlike the game's bow.
     */
    public static final Item BOW = register("bow", new Item(new Item.Properties().durability(384)));

    public static final Item WOODEN_PICKAXE = pickaxe("wooden_pickaxe", Tiers.WOOD);
    public static final Item STONE_PICKAXE = pickaxe("stone_pickaxe", Tiers.STONE);
    public static final Item IRON_PICKAXE = pickaxe("iron_pickaxe", Tiers.IRON);
    public static final Item DIAMOND_PICKAXE = pickaxe("diamond_pickaxe", Tiers.DIAMOND);
    public static final Item NETHERITE_PICKAXE = pickaxe("netherite_pickaxe", Tiers.NETHERITE);
    public static final Item IRON_AXE = register("iron_axe", new AxeItem(Tiers.IRON,
            new Item.Properties().attributes(DiggerItem.createAttributes(Tiers.IRON, 6.0f, -3.1f))));
    public static final Item DIAMOND_AXE = register("diamond_axe", new AxeItem(Tiers.DIAMOND,
            new Item.Properties().attributes(DiggerItem.createAttributes(Tiers.DIAMOND, 5.0f, -3.0f))));
    public static final Item IRON_SHOVEL = register("iron_shovel", new ShovelItem(Tiers.IRON,
            new Item.Properties().attributes(DiggerItem.createAttributes(Tiers.IRON, 1.5f, -3.0f))));
    public static final Item DIAMOND_SHOVEL = register("diamond_shovel", new ShovelItem(Tiers.DIAMOND,
            new Item.Properties().attributes(DiggerItem.createAttributes(Tiers.DIAMOND, 1.5f, -3.0f))));
    public static final Item IRON_SWORD = register("iron_sword", new SwordItem(Tiers.IRON,
            new Item.Properties().attributes(SwordItem.createAttributes(Tiers.IRON, 3, -2.4f))));
    public static final Item DIAMOND_SWORD = register("diamond_sword", new SwordItem(Tiers.DIAMOND,
            new Item.Properties().attributes(SwordItem.createAttributes(Tiers.DIAMOND, 3, -2.4f))));

    static {
        registerBlockItems();
    }

    private Items() {
    }

    private static Item item(String name) {
        return register(name, new Item(new Item.Properties()));
    }

    private static Item pickaxe(String name, Tier tier) {
        Item.Properties properties = new Item.Properties().attributes(DiggerItem.createAttributes(tier, 1.0f, -2.8f));
        return register(name, new PickaxeItem(tier, tier == Tiers.NETHERITE ? properties.fireResistant() : properties));
    }

    private static <T extends Item> T register(String name, T item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
    }

    /** Gives every registered block without an item a BlockItem under the block's id (vanilla blocks at bootstrap). */
    public static void registerBlockItems() {
        // Unlike the game, every block gets an item, including blocks such as water or fire that
        // have none there.
        for (ResourceLocation id : new ArrayList<>(BuiltInRegistries.BLOCK.keySet())) {
            Block block = BuiltInRegistries.BLOCK.get(id);
            if (block == null || Item.BY_BLOCK.containsKey(block) || BuiltInRegistries.ITEM.containsKey(id)) continue;
            Registry.register(BuiltInRegistries.ITEM, id, new BlockItem(block, new Item.Properties()));
        }
    }
}
