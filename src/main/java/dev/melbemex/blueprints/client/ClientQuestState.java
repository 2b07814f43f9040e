package dev.melbemex.blueprints.client;

import dev.melbemex.blueprints.net.QuestRefusedPayload;
import dev.melbemex.blueprints.net.QuestSyncPayload;

import java.util.Set;

/** Progression des quêtes connue du client. */
public final class ClientQuestState {
    /** Durée de l'indication de refus côté client (en ms). */
    public static final long REFUS_MS = 420L;

    // volatile pour la visibilité entre threads.
    private static volatile Set<String> completed = Set.of();
    private static volatile Set<String> claimed = Set.of();
    private static volatile String refusedQuest = "";
    private static volatile long refusedAt;

    private ClientQuestState() {}

    /**
     * The sets are swapped whole for immutable copies, so a reader sees either the old set or the
     * new one, never a mix.
     */
    public static void handleSync(QuestSyncPayload payload) {
        completed = Set.copyOf(payload.completed());
        claimed = Set.copyOf(payload.claimed());
    }

    public static void handleRefused(QuestRefusedPayload payload) {
        // Only the latest refusal is tracked. A new one replaces the previous quest and restarts
        // the fade.
        refusedQuest = payload.questId();
        refusedAt = System.currentTimeMillis();
    }

    /** Intensité de l'indication de refus pour une quête, de 1 vers 0 sur REFUS_MS ms. */
    public static float refusal(String questId) {
        if (!refusedQuest.equals(questId)) return 0f;
        long ecoule = System.currentTimeMillis() - refusedAt;
        // A negative elapsed time (clock set back) gives 0. For example, 210 ms of 420 gives 1 -
        // 0.5 = 0.5.
        if (ecoule < 0 || ecoule >= REFUS_MS) return 0f;
        return 1f - ecoule / (float) REFUS_MS;
    }

    public static boolean isCompleted(String questId) {
        return completed.contains(questId);
    }

    public static boolean hasClaimed(String questId) {
        return claimed.contains(questId);
    }

    /**
     * Returns the current immutable snapshot.
     */
    public static Set<String> completed() {
        return completed;
    }
}
