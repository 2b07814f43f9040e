/*
 * Registers, for each material, an ore block, a storage block and, for materials listed in
 * DEEPSLATE_VARIANTS, a deepslate ore, each with a block item of the same name, plus the creative
 * tab that shows them. Every block item is appended to TAB_ORDER as it is registered, and addToTab
 * lets other code append more items to the same list. The tab reads TAB_ORDER only when its
 * contents are built, so register and any addToTab calls must already have run by then. The
 * deferred registers are attached to the mod bus at the end of register.
 */
package dev.melbemex.blueprints.material;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class MelbemexBlocks {

    /**
     * Blocks and their items use separate deferred registers under one namespace; registerBlock
     * pairs each block with its item by name.
     */
    private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MelbemexMaterial.NAMESPACE);
    private static final DeferredRegister.Items BLOCK_ITEMS = DeferredRegister.createItems(MelbemexMaterial.NAMESPACE);
    private static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MelbemexMaterial.NAMESPACE);

    /** Materials whose ore also gets a deepslate variant. */
    private static final List<MelbemexMaterial> DEEPSLATE_VARIANTS = List.of(
            MelbemexMaterial.FERROLITE
    );

    /**
     * Per-material lookups filled by register and empty before it runs; with DEEPSLATE_VARIANTS as
     * listed, DEEPSLATE_ORES gets only a FERROLITE entry.
     */
    private static final Map<MelbemexMaterial, DeferredBlock<Block>> ORES = new EnumMap<>(MelbemexMaterial.class);
    private static final Map<MelbemexMaterial, DeferredBlock<Block>> DEEPSLATE_ORES = new EnumMap<>(MelbemexMaterial.class);
    private static final Map<MelbemexMaterial, DeferredBlock<Block>> STORAGE = new EnumMap<>(MelbemexMaterial.class);

    /** Single ordered list so the tab shows items in registration order. */
    private static final List<DeferredHolder<Item, ? extends Item>> TAB_ORDER = new ArrayList<>();

    private MelbemexBlocks() {
    }

    public static void register(IEventBus modBus) {
        // Per material the tab gets the ore, the deepslate ore if any, then the storage block: for
        // ferrolite that is ferrolite_ore, ferrolite_deepslate_ore, ferrolite_block.
        for (MelbemexMaterial mat : MelbemexMaterial.values()) {
            ORES.put(mat, registerBlock(mat.id() + "_ore", oreProperties(mat, false)));
            if (DEEPSLATE_VARIANTS.contains(mat)) {
                DEEPSLATE_ORES.put(mat, registerBlock(mat.id() + "_deepslate_ore", oreProperties(mat, true)));
            }
            STORAGE.put(mat, registerBlock(mat.id() + "_block", storageProperties(mat)));
        }

        // The icon and the item list are both suppliers, evaluated when the tab is built after the
        // blocks exist; the icon is the rubarite ore's item.
        TABS.register("materiaux", () -> CreativeModeTab.builder()
                .title(Component.translatable("itemGroup.melbemex.materiaux"))
                .icon(() -> ORES.get(MelbemexMaterial.RUBARITE).get().asItem().getDefaultInstance())
                .displayItems((params, output) -> TAB_ORDER.forEach(h -> output.accept(h.get())))
                .build());

        // Everything declared above is only queued; attaching the registers to the mod bus is what
        // makes the entries register when the bus fires.
        BLOCKS.register(modBus);
        BLOCK_ITEMS.register(modBus);
        TABS.register(modBus);
    }

    private static BlockBehaviour.Properties oreProperties(MelbemexMaterial mat, boolean deepslate) {
        // Deepslate ores take slightly longer to break (hardness 5.5 against 5.0) but share the
        // blast resistance of 8.0; both drop nothing unless mined with the correct tool.
        return BlockBehaviour.Properties.of()
                .mapColor(deepslate ? MapColor.DEEPSLATE : MapColor.STONE)
                .sound(deepslate ? SoundType.DEEPSLATE : SoundType.STONE)
                .strength(deepslate ? 5.5f : 5.0f, 8.0f)
                .requiresCorrectToolForDrops();
    }

    /** Metal storage blocks, one per material. */
    private static BlockBehaviour.Properties storageProperties(MelbemexMaterial mat) {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.METAL)
                .sound(SoundType.METAL)
                .strength(6.0f, 10.0f)
                .requiresCorrectToolForDrops();
    }

    private static DeferredBlock<Block> registerBlock(String name, BlockBehaviour.Properties props) {
        // The item reuses the block's name, so every block and its item share one id.
        DeferredBlock<Block> block = BLOCKS.registerSimpleBlock(name, props);
        TAB_ORDER.add(BLOCK_ITEMS.registerSimpleBlockItem(name, block));
        return block;
    }

    /** Other content (MelbemexMaterials) appends its items into our tab. */
    public static void addToTab(DeferredHolder<Item, ? extends Item> item) {
        // Appends to the end, so items added here follow every block item registered before the
        // call.
        TAB_ORDER.add(item);
    }
}
