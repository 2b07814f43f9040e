/*
 * Declares the deferred registers, all under the "melbemex" namespace, for the sale wand item, the
 * counter-chest block with its block item and block entity type, and the contract-fragment loot
 * modifier codec. Block and block entity entries are declared statically, while item and codec
 * entries are added inside register, which then attaches all four registers to the mod bus.
 * Entries are built from suppliers when the bus runs registration, not when the class loads.
 */
package dev.melbemex.blueprints.economy;

import com.mojang.serialization.MapCodec;

import dev.melbemex.blueprints.material.MelbemexBlocks;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** Registre du bâton de vente, du coffre-comptoir et du modificateur de butin. */
public final class MelbemexEconomyItems {

    private static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("melbemex");
    private static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("melbemex");
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "melbemex");
    private static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> LOOT_MODIFIERS =
            DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "melbemex");

    /**
     * The supplier only runs during block registration, so the CounterChestBlock is not
     * constructed when this class is loaded.
     */
    public static final DeferredBlock<Block> COUNTER_CHEST = BLOCKS.register("coffre_comptoir",
            () -> new CounterChestBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_GREEN).sound(SoundType.WOOD).strength(2.5F)));

    /**
     * COUNTER_CHEST.get() sits inside the supplier, so it is resolved only during block entity
     * registration, which NeoForge runs after blocks. Passing null to build means no data-fixer
     * type is attached.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CounterChestBlockEntity>> COUNTER_CHEST_BE =
            BLOCK_ENTITIES.register("coffre_comptoir", () -> BlockEntityType.Builder
                    .of(CounterChestBlockEntity::new, COUNTER_CHEST.get()).build(null));

    private MelbemexEconomyItems() {}

    /**
     * Call this once with the mod event bus. Item and codec entries are added here, before the
     * registers are attached, and registering the same names twice in a DeferredRegister is
     * rejected.
     */
    public static void register(IEventBus modBus) {
        // stacksTo(1) keeps each wand in its own slot.
        MelbemexBlocks.addToTab(ITEMS.registerItem("baton_de_vente",
                props -> new SaleWandItem(props.stacksTo(1))));
        // The block item reuses the "coffre_comptoir" name and places the COUNTER_CHEST block.
        MelbemexBlocks.addToTab(ITEMS.registerSimpleBlockItem("coffre_comptoir", COUNTER_CHEST));
        // Loot modifier JSON files refer to this codec as melbemex:fragment_contrat. Renaming it
        // breaks those files.
        LOOT_MODIFIERS.register("fragment_contrat", () -> ContractFragmentModifier.CODEC);
        // Each register must be attached to the bus, or its entries are never created.
        BLOCKS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        ITEMS.register(modBus);
        LOOT_MODIFIERS.register(modBus);
    }
}
