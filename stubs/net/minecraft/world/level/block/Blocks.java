// Stand-in for net.minecraft.world.level.block.Blocks (Minecraft 1.21.1): a few dozen vanilla blocks, registered under
// their minecraft: ids when this class initialises, not the real code.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;

public final class Blocks {
    /** Vanilla loot in short: block id -> dropped item id ("" drops nothing); blocks not listed drop their own item. */
    private static final Map<Block, String> DROPS = new HashMap<>();

    public static final Block AIR = register("air", new AirBlock(Properties.of().air().noCollission().noLootTable().replaceable()));
    public static final Block CAVE_AIR = register("cave_air", new AirBlock(Properties.of().air().noCollission().noLootTable().replaceable()));
    public static final Block VOID_AIR = register("void_air", new AirBlock(Properties.of().air().noCollission().noLootTable().replaceable()));
    public static final Block STONE = register("stone", stone(MapColor.STONE, 1.5F, 6.0F), "cobblestone");
    public static final Block GRANITE = register("granite", stone(MapColor.DIRT, 1.5F, 6.0F));
    public static final Block POLISHED_GRANITE = register("polished_granite", stone(MapColor.DIRT, 1.5F, 6.0F));
    public static final Block DIORITE = register("diorite", stone(MapColor.QUARTZ, 1.5F, 6.0F));
    public static final Block ANDESITE = register("andesite", stone(MapColor.STONE, 1.5F, 6.0F));
    public static final Block DEEPSLATE = register("deepslate", new RotatedPillarBlock(props(MapColor.DEEPSLATE, SoundType.DEEPSLATE, 3.0F, 6.0F).requiresCorrectToolForDrops()), "cobbled_deepslate");
    public static final Block COBBLED_DEEPSLATE = register("cobbled_deepslate", new Block(props(MapColor.DEEPSLATE, SoundType.DEEPSLATE, 3.5F, 6.0F).requiresCorrectToolForDrops()));
    public static final Block COBBLESTONE = register("cobblestone", stone(MapColor.STONE, 2.0F, 6.0F));
    public static final Block MOSSY_COBBLESTONE = register("mossy_cobblestone", stone(MapColor.STONE, 2.0F, 6.0F));
    public static final Block BEDROCK = register("bedrock", new Block(props(MapColor.STONE, SoundType.STONE, -1.0F, 3600000.0F).noLootTable()));
    /**
     * Grass is a plain Block with no states in this stub, unlike Minecraft, where it has its own
     * class with a snowy property and spreads onto nearby dirt.
     */
    public static final Block GRASS_BLOCK = register("grass_block", new Block(props(MapColor.GRASS, SoundType.GRASS, 0.6F, 0.6F).randomTicks()), "dirt");
    public static final Block DIRT = register("dirt", new Block(props(MapColor.DIRT, SoundType.GRAVEL, 0.5F, 0.5F)));
    public static final Block COARSE_DIRT = register("coarse_dirt", new Block(props(MapColor.DIRT, SoundType.GRAVEL, 0.5F, 0.5F)));
    /**
     * Sand, red sand and gravel are plain Blocks in this stub, so they never fall, unlike
     * Minecraft, where they drop as falling-block entities when nothing holds them up.
     */
    public static final Block SAND = register("sand", new Block(props(MapColor.SAND, SoundType.SAND, 0.5F, 0.5F)));
    public static final Block RED_SAND = register("red_sand", new Block(props(MapColor.COLOR_ORANGE, SoundType.SAND, 0.5F, 0.5F)));
    public static final Block GRAVEL = register("gravel", new Block(props(MapColor.STONE, SoundType.GRAVEL, 0.6F, 0.6F)));
    public static final Block CLAY = register("clay", new Block(props(MapColor.CLAY, SoundType.GRAVEL, 0.6F, 0.6F)), "clay_ball");
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, props(MapColor.WATER, SoundType.EMPTY, 100.0F, 100.0F).noCollission().noLootTable().replaceable()));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, props(MapColor.FIRE, SoundType.EMPTY, 100.0F, 100.0F).noCollission().noLootTable().replaceable().lightLevel(s -> 15)));
    public static final Block OAK_LOG = register("oak_log", new RotatedPillarBlock(wood(MapColor.WOOD, 2.0F, 2.0F)));
    public static final Block SPRUCE_LOG = register("spruce_log", new RotatedPillarBlock(wood(MapColor.COLOR_BROWN, 2.0F, 2.0F)));
    public static final Block BIRCH_LOG = register("birch_log", new RotatedPillarBlock(wood(MapColor.SAND, 2.0F, 2.0F)));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(wood(MapColor.WOOD, 2.0F, 3.0F)));
    public static final Block SPRUCE_PLANKS = register("spruce_planks", new Block(wood(MapColor.COLOR_BROWN, 2.0F, 3.0F)));
    public static final Block BIRCH_PLANKS = register("birch_planks", new Block(wood(MapColor.SAND, 2.0F, 3.0F)));
    /**
     * Leaves are a plain Block with no states in this stub, unlike Minecraft, where they carry
     * distance, persistent and waterlogged properties and decay when far from a log.
     */
    public static final Block OAK_LEAVES = register("oak_leaves", new Block(props(MapColor.PLANT, SoundType.GRASS, 0.2F, 0.2F).noOcclusion().randomTicks()), "");
    public static final Block GLASS = register("glass", new Block(props(MapColor.NONE, SoundType.GLASS, 0.3F, 0.3F).noOcclusion()), "");
    public static final Block WHITE_WOOL = register("white_wool", new Block(props(MapColor.SNOW, SoundType.WOOL, 0.8F, 0.8F)));
    public static final Block BRICKS = register("bricks", stone(MapColor.COLOR_RED, 2.0F, 6.0F));
    public static final Block STONE_BRICKS = register("stone_bricks", stone(MapColor.STONE, 1.5F, 6.0F));
    public static final Block SMOOTH_STONE = register("smooth_stone", stone(MapColor.STONE, 2.0F, 6.0F));
    public static final Block SANDSTONE = register("sandstone", stone(MapColor.SAND, 0.8F, 0.8F));
    public static final Block TERRACOTTA = register("terracotta", stone(MapColor.COLOR_ORANGE, 1.25F, 4.2F));
    public static final Block WHITE_CONCRETE = register("white_concrete", stone(MapColor.SNOW, 1.8F, 1.8F));
    public static final Block GRAY_CONCRETE = register("gray_concrete", stone(MapColor.COLOR_GRAY, 1.8F, 1.8F));
    public static final Block QUARTZ_BLOCK = register("quartz_block", stone(MapColor.QUARTZ, 0.8F, 0.8F));
    public static final Block OBSIDIAN = register("obsidian", stone(MapColor.COLOR_BLACK, 50.0F, 1200.0F));
    public static final Block NETHERRACK = register("netherrack", new Block(props(MapColor.NETHER, SoundType.NETHERRACK, 0.4F, 0.4F).requiresCorrectToolForDrops()));
    public static final Block GLOWSTONE = register("glowstone", new Block(props(MapColor.SAND, SoundType.GLASS, 0.3F, 0.3F).lightLevel(s -> 15)), "glowstone_dust");
    public static final Block TORCH = register("torch", new Block(props(MapColor.NONE, SoundType.WOOD, 0.0F, 0.0F).noCollission().lightLevel(s -> 14)));
    public static final Block BOOKSHELF = register("bookshelf", new Block(wood(MapColor.WOOD, 1.5F, 1.5F)), "book");
    public static final Block CRAFTING_TABLE = register("crafting_table", new Block(wood(MapColor.WOOD, 2.5F, 2.5F)));
    public static final Block HAY_BLOCK = register("hay_block", new RotatedPillarBlock(props(MapColor.COLOR_YELLOW, SoundType.GRASS, 0.5F, 0.5F)));
    /**
     * TNT is a plain Block in this stub, with no unstable property, unlike Minecraft, where fire
     * or a redstone signal primes it into an entity that explodes.
     */
    public static final Block TNT = register("tnt", new Block(props(MapColor.FIRE, SoundType.GRASS, 0.0F, 0.0F)));
    public static final Block CHEST = register("chest", new ChestBlock(wood(MapColor.WOOD, 2.5F, 2.5F), () -> BlockEntityType.CHEST));
    public static final Block OAK_STAIRS = register("oak_stairs", new StairBlock(OAK_PLANKS.defaultBlockState(), wood(MapColor.WOOD, 2.0F, 3.0F)));
    public static final Block COBBLESTONE_STAIRS = register("cobblestone_stairs", new StairBlock(COBBLESTONE.defaultBlockState(), stoneProps(MapColor.STONE, 2.0F, 6.0F)));
    public static final Block STONE_BRICK_STAIRS = register("stone_brick_stairs", new StairBlock(STONE_BRICKS.defaultBlockState(), stoneProps(MapColor.STONE, 1.5F, 6.0F)));
    public static final Block OAK_SLAB = register("oak_slab", new SlabBlock(wood(MapColor.WOOD, 2.0F, 3.0F)));
    public static final Block STONE_SLAB = register("stone_slab", new SlabBlock(stoneProps(MapColor.STONE, 2.0F, 6.0F)));
    public static final Block COBBLESTONE_SLAB = register("cobblestone_slab", new SlabBlock(stoneProps(MapColor.STONE, 2.0F, 6.0F)));
    public static final Block STONE_BRICK_SLAB = register("stone_brick_slab", new SlabBlock(stoneProps(MapColor.STONE, 2.0F, 6.0F)));
    public static final Block COAL_ORE = register("coal_ore", ore(false), "coal");
    public static final Block DEEPSLATE_COAL_ORE = register("deepslate_coal_ore", ore(true), "coal");
    public static final Block IRON_ORE = register("iron_ore", ore(false), "raw_iron");
    public static final Block DEEPSLATE_IRON_ORE = register("deepslate_iron_ore", ore(true), "raw_iron");
    public static final Block COPPER_ORE = register("copper_ore", ore(false), "raw_copper");
    public static final Block DEEPSLATE_COPPER_ORE = register("deepslate_copper_ore", ore(true), "raw_copper");
    public static final Block GOLD_ORE = register("gold_ore", ore(false), "raw_gold");
    public static final Block DEEPSLATE_GOLD_ORE = register("deepslate_gold_ore", ore(true), "raw_gold");
    public static final Block REDSTONE_ORE = register("redstone_ore", ore(false), "redstone");
    public static final Block DEEPSLATE_REDSTONE_ORE = register("deepslate_redstone_ore", ore(true), "redstone");
    public static final Block LAPIS_ORE = register("lapis_ore", ore(false), "lapis_lazuli");
    public static final Block DEEPSLATE_LAPIS_ORE = register("deepslate_lapis_ore", ore(true), "lapis_lazuli");
    public static final Block DIAMOND_ORE = register("diamond_ore", ore(false), "diamond");
    public static final Block DEEPSLATE_DIAMOND_ORE = register("deepslate_diamond_ore", ore(true), "diamond");
    public static final Block EMERALD_ORE = register("emerald_ore", ore(false), "emerald");
    public static final Block DEEPSLATE_EMERALD_ORE = register("deepslate_emerald_ore", ore(true), "emerald");
    public static final Block NETHER_QUARTZ_ORE = register("nether_quartz_ore", new Block(props(MapColor.NETHER, SoundType.NETHERRACK, 3.0F, 3.0F).requiresCorrectToolForDrops()), "quartz");
    public static final Block NETHER_GOLD_ORE = register("nether_gold_ore", new Block(props(MapColor.NETHER, SoundType.NETHERRACK, 3.0F, 3.0F).requiresCorrectToolForDrops()), "gold_nugget");
    public static final Block ANCIENT_DEBRIS = register("ancient_debris", new Block(props(MapColor.COLOR_BLACK, SoundType.ANCIENT_DEBRIS, 30.0F, 1200.0F).requiresCorrectToolForDrops()));
    public static final Block COAL_BLOCK = register("coal_block", stone(MapColor.COLOR_BLACK, 5.0F, 6.0F));
    public static final Block IRON_BLOCK = register("iron_block", metal(MapColor.METAL, 5.0F, 6.0F));
    public static final Block COPPER_BLOCK = register("copper_block", metal(MapColor.COLOR_ORANGE, 3.0F, 6.0F));
    public static final Block GOLD_BLOCK = register("gold_block", metal(MapColor.GOLD, 3.0F, 6.0F));
    public static final Block DIAMOND_BLOCK = register("diamond_block", metal(MapColor.DIAMOND, 5.0F, 6.0F));
    public static final Block EMERALD_BLOCK = register("emerald_block", metal(MapColor.EMERALD, 5.0F, 6.0F));
    public static final Block LAPIS_BLOCK = register("lapis_block", stone(MapColor.LAPIS, 3.0F, 3.0F));
    public static final Block REDSTONE_BLOCK = register("redstone_block", metal(MapColor.FIRE, 5.0F, 6.0F));
    public static final Block NETHERITE_BLOCK = register("netherite_block", metal(MapColor.COLOR_BLACK, 50.0F, 1200.0F));
    public static final Block RAW_IRON_BLOCK = register("raw_iron_block", stone(MapColor.RAW_IRON, 5.0F, 6.0F));
    public static final Block RAW_COPPER_BLOCK = register("raw_copper_block", stone(MapColor.COLOR_ORANGE, 5.0F, 6.0F));
    public static final Block RAW_GOLD_BLOCK = register("raw_gold_block", stone(MapColor.GOLD, 5.0F, 6.0F));
    public static final Block BARRIER = register("barrier", new Block(props(MapColor.NONE, SoundType.STONE, -1.0F, 3600000.8F).noLootTable().noOcclusion()));
    public static final Block STRUCTURE_VOID = register("structure_void", new Block(props(MapColor.NONE, SoundType.STONE, 0.0F, 0.0F).noCollission().noLootTable().replaceable()));
    public static final Block STRUCTURE_BLOCK = register("structure_block", new Block(props(MapColor.COLOR_LIGHT_GRAY, SoundType.STONE, -1.0F, 3600000.0F).noLootTable()));
    public static final Block JIGSAW = register("jigsaw", new Block(props(MapColor.COLOR_LIGHT_GRAY, SoundType.STONE, -1.0F, 3600000.0F).noLootTable()));

    private Blocks() {
    }

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.fromNamespaceAndPath("minecraft", name), block);
    }

    private static Block register(String name, Block block, String drop) {
        // Each block maps to at most one item id here, with no counts, chances or tool and
        // enchantment conditions, unlike Minecraft's loot tables. So stone always gives
        // cobblestone, even with Silk Touch, which drops stone in Minecraft. Oak leaves give
        // nothing, where Minecraft sometimes drops saplings or sticks. Lapis ore gives one item,
        // where Minecraft drops several lapis.
        DROPS.put(block, drop);
        return register(name, block);
    }

    private static Properties props(MapColor color, SoundType sound, float hardness, float resistance) {
        return Properties.of().mapColor(color).sound(sound).strength(hardness, resistance);
    }

    private static Properties stoneProps(MapColor color, float hardness, float resistance) {
        return props(color, SoundType.STONE, hardness, resistance).requiresCorrectToolForDrops();
    }

    private static Block stone(MapColor color, float hardness, float resistance) { return new Block(stoneProps(color, hardness, resistance)); }

    private static Block metal(MapColor color, float hardness, float resistance) {
        return new Block(props(color, SoundType.METAL, hardness, resistance).requiresCorrectToolForDrops());
    }

    private static Properties wood(MapColor color, float hardness, float resistance) { return props(color, SoundType.WOOD, hardness, resistance); }

    private static Block ore(boolean deepslate) {
        return new Block(deepslate ? props(MapColor.DEEPSLATE, SoundType.DEEPSLATE, 4.5F, 3.0F).requiresCorrectToolForDrops()
                : stoneProps(MapColor.STONE, 3.0F, 3.0F));
    }

    /** The item a block drops when it has no loot table file: its vanilla drop if listed and known, else its own item. */
    public static Item vanillaDrop(Block block) {
        String drop = DROPS.get(block);
        if (drop == null) return block.asItem();
        if (drop.isEmpty()) return Items.AIR;
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("minecraft", drop);
        return BuiltInRegistries.ITEM.containsKey(id) ? BuiltInRegistries.ITEM.get(id) : block.asItem();
    }
}
