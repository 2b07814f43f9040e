// Stand-in for net.minecraft.core.registries.BuiltInRegistries (Minecraft 1.21.1): the vanilla registries, filled on first lookup, not the real code.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/**
 * Vanilla entries register themselves when their holder class (Blocks, Items, SoundEvents...) is
 * initialised. So that an id lookup finds them even if nothing touched those classes yet, the first lookup
 * on any registry runs bootstrap(), which initialises them in a safe order (blocks before items).
 */
public final class BuiltInRegistries {
    public static final Registry<Registry<?>> REGISTRY = new Registry<>(
            ResourceKey.<Registry<?>>createRegistryKey(ResourceLocation.fromNamespaceAndPath("minecraft", "root")));
    public static final Registry<SoundEvent> SOUND_EVENT = create(Registries.SOUND_EVENT, null);
    public static final Registry<Fluid> FLUID = create(Registries.FLUID, "empty");
    public static final Registry<Block> BLOCK = create(Registries.BLOCK, "air");
    public static final Registry<Item> ITEM = create(Registries.ITEM, "air");
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = create(Registries.BLOCK_ENTITY_TYPE, null);
    public static final Registry<EntityType<?>> ENTITY_TYPE = create(Registries.ENTITY_TYPE, null);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = create(Registries.CREATIVE_MODE_TAB, null);
    public static final Registry<ArmorMaterial> ARMOR_MATERIAL = create(Registries.ARMOR_MATERIAL, null);
    public static final Registry<RecipeType<?>> RECIPE_TYPE = create(Registries.RECIPE_TYPE, null);
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = create(Registries.PARTICLE_TYPE, null);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = create(Registries.DATA_COMPONENT_TYPE, null);

    /** Holder classes of other owners, initialised by name so a missing one is simply skipped. */
    private static final String[] OTHER_VANILLA_HOLDERS = {
            "net.minecraft.world.item.Items", "net.minecraft.world.entity.EntityType",
            "net.minecraft.world.item.crafting.RecipeType", "net.minecraft.world.item.ArmorMaterials",
            "net.minecraft.world.item.CreativeModeTabs"};

    private static boolean bootstrapped;

    private BuiltInRegistries() {
    }

    private static <T> Registry<T> create(ResourceKey<? extends Registry<T>> key, String defaultPath) {
        Registry<T> registry = new Registry<>(key, defaultPath == null ? null : ResourceLocation.fromNamespaceAndPath("minecraft", defaultPath));
        Registry.register(REGISTRY, key.location(), registry);
        return registry;
    }

    /** Initialises the vanilla holder classes once; called by every registry lookup. */
    public static void bootstrap() {
        // Vanilla's bootstrap() runs once from the game's bootstrap and ends by freezing and
        // validating every registry; this one only loads the holder classes, so registries stay
        // open to later entries.
        if (bootstrapped) return;
        bootstrapped = true;
        Object touch = SoundEvents.VILLAGER_YES;
        touch = Fluids.EMPTY;
        touch = Blocks.AIR;
        touch = BlockEntityType.CHEST;
        touch = ParticleTypes.CLOUD;
        touch = DataComponents.UNBREAKABLE;
        for (String name : OTHER_VANILLA_HOLDERS) {
            try {
                Class.forName(name, true, BuiltInRegistries.class.getClassLoader());
            } catch (ClassNotFoundException ignored) {
                // not provided by this host
            }
        }
    }

    /** Stand-in helper: any registry (vanilla or mod) by its key, or null. */
    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<? extends T>> key) {
        // Called only so that its boot() step runs bootstrap() first; a mod registry made later
        // still registers itself through the Registry constructor and is found by location.
        REGISTRY.size();
        return (Registry<T>) Registry.find(key.location());
    }
}
