/*
 * Saved data, stored in the overworld's data storage under "melbemex_soldes", that holds one long
 * balance per player UUID. get loads the data or creates it, snapshot hands out an immutable copy,
 * and replaceWith overwrites the map. save and load convert the map to and from a "comptes"
 * compound keyed by UUID strings.
 */
package dev.melbemex.blueprints.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Soldes propres à une copie du monde ({@code melbemex_soldes}, overworld).
 */
public final class WorldBalances extends SavedData {

    private static final String FILE = "melbemex_soldes";

    private final Map<UUID, Long> balances = new HashMap<>();

    public static WorldBalances get(MinecraftServer server) {
        ServerLevel overworld = server.getLevel(Level.OVERWORLD);
        // Throws when the overworld is not loaded; the callers in PerWorldEconomy catch this and
        // log it.
        if (overworld == null) {
            throw new IllegalStateException("Overworld absent : soldes du monde inaccessibles");
        }
        // The data storage caches the instance, so repeated calls during a run share one object.
        return overworld.getDataStorage().computeIfAbsent(factory(), FILE);
    }

    public boolean isEmpty() {
        return balances.isEmpty();
    }

    public Map<UUID, Long> snapshot() {
        return Map.copyOf(balances);
    }

    public void replaceWith(Map<UUID, Long> nouveaux) {
        // Skipping identical maps avoids marking the data dirty on every save or logout when no
        // balance has changed.
        if (balances.equals(nouveaux)) return;
        balances.clear();
        balances.putAll(nouveaux);
        // Marks the data dirty so the new map is written out when the world is next saved.
        setDirty();
    }

    private static SavedData.Factory<WorldBalances> factory() {
        return new SavedData.Factory<>(WorldBalances::new, WorldBalances::load, null);
    }

    private static WorldBalances load(CompoundTag tag, HolderLookup.Provider registries) {
        WorldBalances data = new WorldBalances();
        // A missing "comptes" tag reads as an empty compound, so load yields an empty map, and
        // isEmpty is true.
        CompoundTag comptes = tag.getCompound("comptes");
        for (String cle : comptes.getAllKeys()) {
            try {
                // A key that is not a UUID throws and is skipped; a value that is not a long reads
                // as 0 through getLong.
                data.balances.put(UUID.fromString(cle), comptes.getLong(cle));
            } catch (IllegalArgumentException ignore) {
                // Entrée corrompue : on l'écarte sans perdre les autres.
            }
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        CompoundTag comptes = new CompoundTag();
        // UUID.toString here matches UUID.fromString in load, so keys survive the round trip.
        balances.forEach((id, solde) -> comptes.putLong(id.toString(), solde));
        tag.put("comptes", comptes);
        return tag;
    }
}
