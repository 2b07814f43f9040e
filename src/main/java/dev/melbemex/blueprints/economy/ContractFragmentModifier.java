/*
 * Global loot modifier that adds one stack of a single configured item to the generated loot
 * whenever its loot conditions pass. The item is named by a registry id read from JSON through
 * CODEC and is looked up each time the modifier applies. If the id resolves to air, nothing is
 * added and an error is logged once.
 */
package dev.melbemex.blueprints.economy;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.melbemex.blueprints.MelbemexBlueprints;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

/**
 * Ajoute un exemplaire de l'objet configuré ({@code item}) au butin lorsque
 * les conditions du modificateur sont remplies.
 */
public class ContractFragmentModifier extends LootModifier {

    /**
     * codecStart supplies the shared "conditions" field and "item" is added beside it; apply
     * passes them in that order, so the constructor must take conditions first and the id second.
     */
    public static final MapCodec<ContractFragmentModifier> CODEC = RecordCodecBuilder.mapCodec(inst -> codecStart(inst)
            .and(ResourceLocation.CODEC.fieldOf("item").forGetter(m -> m.itemId))
            .apply(inst, ContractFragmentModifier::new));

    private final ResourceLocation itemId;
    /**
     * Per-instance flag that keeps the unknown-item error to a single log line instead of one per
     * loot roll.
     */
    private boolean missingLogged;

    public ContractFragmentModifier(LootItemCondition[] conditions, ResourceLocation itemId) {
        super(conditions);
        this.itemId = itemId;
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext context) {
        // The item registry returns air for an id it does not know, which is why air serves as the
        // missing-item signal below.
        Item item = BuiltInRegistries.ITEM.get(itemId);
        if (item == Items.AIR) {
            if (!missingLogged) {
                missingLogged = true;
                MelbemexBlueprints.LOGGER.error("Butin : « {} » n'est pas enregistre, aucun fragment ne sera seme", itemId);
            }
            // The loot list goes back unchanged, so a bad id never breaks the loot table, it only
            // stops adding fragments.
            return loot;
        }
        // A single ItemStack built this way has a count of one, so each passing roll adds exactly
        // one fragment.
        loot.add(new ItemStack(item));
        return loot;
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
