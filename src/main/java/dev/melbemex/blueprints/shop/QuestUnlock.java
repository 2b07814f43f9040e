package dev.melbemex.blueprints.shop;

import dev.melbemex.blueprints.MelbemexBlueprints;
import dev.melbemex.blueprints.quests.QuestCatalog;
import dev.melbemex.blueprints.quests.QuestProgressStore;

import net.minecraft.server.level.ServerPlayer;

/**
 * Résout la condition de déblocage « quête » du shop :
 * interroge {@link QuestProgressStore} via le {@code server} d'un joueur.
 * Sur toute incertitude — quête inconnue du catalogue, erreur de lecture —
 * la section reste verrouillée, jamais l'inverse.
 */
public final class QuestUnlock {
    private QuestUnlock() {
    }

    /** {@code true} si le joueur a terminé la quête {@code questId}. */
    public static boolean isQuestCompleted(ServerPlayer player, String questId) {
        try {
            // Checked before reading progress so a bad quest id in the shop config logs its own
            // warning; both paths lock.
            if (QuestCatalog.get().quest(questId) == null) {
                MelbemexBlueprints.LOGGER.warn(
                        "Condition de boutique : la quete « {} » n'existe pas — section verrouillée", questId);
                return false;
            }
            return QuestProgressStore.get(player.server).of(player.getUUID()).isCompleted(questId);
        } catch (Throwable t) {
            MelbemexBlueprints.LOGGER.error(
                    "Condition de quête « {} » inévaluable — section verrouillée", questId, t);
            return false;
        }
    }
}
