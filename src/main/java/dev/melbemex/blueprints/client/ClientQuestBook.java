/*
 * Holds the client's quest book state for the session: the last viewed chapter id and the set of
 * collapsed categories. It opens the book when the server asks, reloading the catalog from the
 * game directory on each open. When the server names no chapter, the book opens on the last
 * remembered one.
 */
package dev.melbemex.blueprints.client;

import dev.melbemex.blueprints.client.gui.QuestBookScreen;
import dev.melbemex.blueprints.net.QuestOpenPayload;
import dev.melbemex.blueprints.quests.QuestCatalog;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;

/** État client du carnet : dernier chapitre consulté et catégories repliées. */
public final class ClientQuestBook {
    private static String dernierChapitre = "";
    /** Catégories repliées — ne survit pas à la fermeture du jeu. */
    private static final Set<String> categoriesRepliees = new HashSet<>();

    private ClientQuestBook() {}

    public static void memoriserChapitre(String id) {
        // Null is stored as the empty string, so handleOpen can fall back to it without a null
        // check.
        dernierChapitre = id == null ? "" : id;
    }

    public static boolean categorieRepliee(String categorie) {
        return categoriesRepliees.contains(categorie);
    }

    public static void basculerCategorie(String categorie) {
        // remove returns false when the category was absent, so one call toggles: collapsed
        // becomes expanded and the reverse.
        if (!categoriesRepliees.remove(categorie)) {
            categoriesRepliees.add(categorie);
        }
    }

    public static void handleOpen(QuestOpenPayload payload) {
        QuestCatalog catalog = QuestCatalog.load(Minecraft.getInstance().gameDirectory.toPath());
        // With no chapters loaded, no screen is opened and the request is ignored.
        if (catalog.chapters.isEmpty()) return;
        String vise = payload.chapterId();
        // A null or empty chapter id from the server falls back to the remembered chapter, which
        // may itself be empty.
        if (vise == null || vise.isEmpty()) vise = dernierChapitre;
        Minecraft.getInstance().setScreen(new QuestBookScreen(catalog, vise));
    }
}
