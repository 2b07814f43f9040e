/*
 * Registers an armor material for every material, then four standard tools, a hammer and an
 * excavator where the material's radii allow, and four armor pieces. Each item factory builds its
 * properties through tune, which adds unbreakability and fire resistance from the material table.
 * Every registered item is also appended to the creative tab list in MelbemexBlocks, in
 * registration order. ingot looks up a material's ingot by id in the item registry.
 */
package dev.melbemex.blueprints.material;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.component.Unbreakable;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class MelbemexMaterials {

    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MelbemexMaterial.NAMESPACE);
    private static final DeferredRegister<ArmorMaterial> ARMOR_MATERIALS =
            DeferredRegister.create(Registries.ARMOR_MATERIAL, MelbemexMaterial.NAMESPACE);

    /**
     * Holders of the registered armor materials, read by the armor-piece factories.
     */
    private static final Map<MelbemexMaterial, Holder<ArmorMaterial>> ARMOR =
            new EnumMap<>(MelbemexMaterial.class);

    private MelbemexMaterials() {
    }

    public static void register(IEventBus modBus) {
        // All armor materials are queued first, so ARMOR has an entry for every material before
        // any armor piece is queued; the piece factories read ARMOR only when they run.
        for (MelbemexMaterial mat : MelbemexMaterial.values()) {
            ARMOR.put(mat, ARMOR_MATERIALS.register(mat.id(), () -> armorMaterial(mat)));
        }
        // Per material, tools come before armor, and this is also the order they appear in the
        // creative tab.
        for (MelbemexMaterial mat : MelbemexMaterial.values()) {
            registerTools(mat);
            registerArmor(mat);
        }
        ARMOR_MATERIALS.register(modBus);
        ITEMS.register(modBus);
    }

    /**
     * Every material uses the netherite equip sound and a single texture layer named
     * melbemex:<id>.
     */
    private static ArmorMaterial armorMaterial(MelbemexMaterial mat) {
        return new ArmorMaterial(
                mat.defense(),
                mat.enchantmentValue(),
                SoundEvents.ARMOR_EQUIP_NETHERITE,
                mat.repairIngredient(),
                List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath(MelbemexMaterial.NAMESPACE, mat.id()))),
                mat.toughness(),
                mat.knockbackResistance()
        );
    }

    /**
     * The holder from registration goes straight into the tab list, while the factory receives its
     * Item.Properties and runs later, when the item registry is filled.
     */
    private static <I extends Item> void registerItem(String name, Function<Item.Properties, ? extends I> factory) {
        MelbemexBlocks.addToTab(ITEMS.registerItem(name, factory));
    }

    private static void registerTools(MelbemexMaterial mat) {
        // The first float is added to the tier's damage bonus and the second sets the attack speed
        // modifier; for example, the ferrolite pickaxe's damage modifier is 1.0 + 4.5 = 5.5.
        registerItem(mat.id() + "_pickaxe", props -> new PickaxeItem(mat.tier(),
                tune(props, mat).attributes(DiggerItem.createAttributes(mat.tier(), 1.0f, -2.8f))));
        registerItem(mat.id() + "_axe", props -> new AxeItem(mat.tier(),
                tune(props, mat).attributes(DiggerItem.createAttributes(mat.tier(), 5.0f, -3.0f))));
        registerItem(mat.id() + "_shovel", props -> new ShovelItem(mat.tier(),
                tune(props, mat).attributes(DiggerItem.createAttributes(mat.tier(), 1.5f, -3.0f))));
        // Swords are MaterialSwordItem instances that receive the material itself, which selects
        // their on-hit effect.
        registerItem(mat.id() + "_sword", props -> new MaterialSwordItem(mat.tier(),
                tune(props, mat).attributes(SwordItem.createAttributes(mat.tier(), 3, -2.4f)), mat));
        // The hammer and excavator share the same attributes and differ only in the tags they mine
        // and their radius.
        if (mat.hasHammer()) {
            registerItem(mat.id() + "_hammer", props -> new AoeDiggerItem(mat.tier(),
                    MelbemexMaterial.mineablesFor(MelbemexMaterial.ToolKind.HAMMER),
                    tune(props, mat).attributes(DiggerItem.createAttributes(mat.tier(), 2.0f, -3.2f)),
                    mat.hammerRadius()));
        }
        if (mat.hasExcavator()) {
            registerItem(mat.id() + "_excavator", props -> new AoeDiggerItem(mat.tier(),
                    MelbemexMaterial.mineablesFor(MelbemexMaterial.ToolKind.EXCAVATOR),
                    tune(props, mat).attributes(DiggerItem.createAttributes(mat.tier(), 2.0f, -3.2f)),
                    mat.excavatorRadius()));
        }
    }

    private static void registerArmor(MelbemexMaterial mat) {
        registerPiece(mat, ArmorItem.Type.HELMET, "helmet");
        registerPiece(mat, ArmorItem.Type.CHESTPLATE, "chestplate");
        registerPiece(mat, ArmorItem.Type.LEGGINGS, "leggings");
        registerPiece(mat, ArmorItem.Type.BOOTS, "boots");
    }

    private static void registerPiece(MelbemexMaterial mat, ArmorItem.Type type, String suffix) {
        // Durability is the slot's base value times the material's multiplier: a ferrolite helmet
        // gets 11 × 35 = 385. tune is applied after durability is set.
        registerItem(mat.id() + "_" + suffix, props -> new ArmorItem(ARMOR.get(mat), type,
                tune(props.durability(type.getDurability(mat.armorDurabilityMultiplier())), mat)));
    }

    private static Item.Properties tune(Item.Properties props, MelbemexMaterial mat) {
        // Unbreakable materials get the unbreakable component, so their items take no wear, and
        // fire-immune materials' items survive fire and lava when dropped.
        if (mat.unbreakable()) {
            props = props.component(DataComponents.UNBREAKABLE, new Unbreakable(true));
        }
        if (mat.fireImmune()) {
            props = props.fireResistant();
        }
        return props;
    }

    public static Item ingot(MelbemexMaterial mat) {
        // The ingot is resolved by id when this is called, for example melbemex:ferrolite_ingot
        // for ferrolite.
        return BuiltInRegistries.ITEM.get(
                ResourceLocation.fromNamespaceAndPath(MelbemexMaterial.NAMESPACE, mat.id() + "_ingot"));
    }

}
