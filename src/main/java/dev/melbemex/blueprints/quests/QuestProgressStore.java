/*
 * Keeps every player's QuestProgress, keyed by UUID, inside one SavedData kept in the overworld's
 * data storage under FILE. get fetches or creates the store, and of hands out a player's mutable
 * progress. After changing that progress, callers must call touch so that setDirty makes the game
 * write save on its next save pass. On load, entries whose key is not a valid UUID are skipped.
 */
package dev.melbemex.blueprints.quests;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

// Conteneur de progression des quetes pour tout le serveur : une entree par
// joueur (QuestProgress), persistee dans un fichier SavedData global.
public final class QuestProgressStore extends SavedData {

    private static final String FILE = "melbemex_quetes";

    private final Map<UUID, QuestProgress> byPlayer = new HashMap<>();

    public static QuestProgressStore get(MinecraftServer server) {
        ServerLevel overworld = server.getLevel(Level.OVERWORLD);
        if (overworld == null) {
            throw new IllegalStateException("Overworld absent : progression des qu\u00eates inaccessible");
        }
        // computeIfAbsent reads the file through load, or builds an empty store with the
        // constructor when no file exists. Later calls get the same cached instance.
        return overworld.getDataStorage().computeIfAbsent(factory(), FILE);
    }

    // Progression d'un joueur, creee a la volee si besoin.
    public QuestProgress of(UUID playerId) {
        // The returned object is live: edits to it are persisted only after touch marks the store
        // dirty.
        return byPlayer.computeIfAbsent(playerId, id -> new QuestProgress());
    }

    // A appeler apres toute modification d'une progression.
    public void touch() {
        setDirty();
    }

    private static SavedData.Factory<QuestProgressStore> factory() {
        return new SavedData.Factory<>(QuestProgressStore::new, QuestProgressStore::load, null);
    }

    private static QuestProgressStore load(CompoundTag tag, HolderLookup.Provider registries) {
        QuestProgressStore store = new QuestProgressStore();
        CompoundTag players = tag.getCompound("joueurs");
        for (String key : players.getAllKeys()) {
            try {
                store.byPlayer.put(UUID.fromString(key), QuestProgress.load(players.getCompound(key)));
            } catch (IllegalArgumentException ignored) {
                // cle UUID corrompue : on saute l'entree.
            }
        }
        return store;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        CompoundTag players = new CompoundTag();
        // Each UUID is written as its string form, and load parses it back with UUID.fromString.
        byPlayer.forEach((id, progress) -> players.put(id.toString(), progress.save()));
        tag.put("joueurs", players);
        return tag;
    }
}
