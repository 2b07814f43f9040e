/*
 * Builds one quest chapter from a parsed JSON object. It gathers its quests, parsed in file order
 * through Quest.parse, its background decorations and a per-chapter id map of those quests, and
 * fills display fields with defaults for absent keys.
 */
package dev.melbemex.blueprints.quests;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Un chapitre de l'arbre de quêtes : une page de quêtes reliées entre elles,
 * son fond et ses éléments de décor.
 *
 * <p>
 * Chaque chapitre correspond à un fichier JSON de
 * {@code config/melbemex_quests/}.
 */
public record QuestChapter(String id, String title, String subtitle, String icon, int order, String category,
        String background, String banner, List<Decoration> decorations, List<Quest> quests,
        Map<String, Quest> byId) {

    /** Un élément de décor posé sur le fond, en coordonnées de grille. */
    public record Decoration(String texture, double x, double y, double width, double height, float opacity) {

        /**
         * Only texture is read without a check; an absent position defaults to 0, an absent size
         * to 4 by 4 grid units and an absent opacity to fully opaque 1.0.
         */
        public static Decoration parse(JsonObject json) {
            return new Decoration(
                    json.get("texture").getAsString(),
                    json.has("x") ? json.get("x").getAsDouble() : 0,
                    json.has("y") ? json.get("y").getAsDouble() : 0,
                    json.has("largeur") ? json.get("largeur").getAsDouble() : 4,
                    json.has("hauteur") ? json.get("hauteur").getAsDouble() : 4,
                    json.has("opacite") ? json.get("opacite").getAsFloat() : 1.0f);
        }
    }

    public static QuestChapter parse(JsonObject json) {
        List<Quest> quests = new ArrayList<>();
        if (json.has("quetes")) {
            // Unlike the array helpers in Quest, a present quetes or decorations key that is not
            // an array of objects makes parsing throw, which QuestCatalog.load catches to skip the
            // whole chapter.
            for (JsonElement e : json.getAsJsonArray("quetes")) {
                quests.add(Quest.parse(e.getAsJsonObject()));
            }
        }

        List<Decoration> decorations = new ArrayList<>();
        if (json.has("decorations")) {
            for (JsonElement e : json.getAsJsonArray("decorations")) {
                decorations.add(Decoration.parse(e.getAsJsonObject()));
            }
        }

        // Two quests with the same id both stay in the list, but the map keeps only the later one.
        Map<String, Quest> byId = new LinkedHashMap<>();
        for (Quest q : quests) {
            byId.put(q.id(), q);
        }

        // id is the only required key; order defaults to 0 and category to Autres.
        return new QuestChapter(
                json.get("id").getAsString(),
                json.has("titre") ? json.get("titre").getAsString() : "",
                json.has("sous_titre") ? json.get("sous_titre").getAsString() : "",
                json.has("icone") ? json.get("icone").getAsString() : "",
                json.has("ordre") ? json.get("ordre").getAsInt() : 0,
                json.has("categorie") ? json.get("categorie").getAsString() : "Autres",
                json.has("fond") ? json.get("fond").getAsString() : "",
                json.has("banniere") ? json.get("banniere").getAsString() : "",
                Collections.unmodifiableList(decorations),
                Collections.unmodifiableList(quests),
                Collections.unmodifiableMap(byId));
    }
}
