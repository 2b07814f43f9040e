package dev.melbemex.blueprints.quests;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

/**
 * Une quête : un objectif unique, des tâches, des dépendances et des
 * récompenses.
 *
 * <p>
 * Les dépendances servent deux rôles : verrou de jeu et lien visuel. Une quête
 * se verrouille si les quêtes dont elle dépend ne sont pas terminées, et l'on
 * trace le lien correspondant d'une case à l'autre. Les deux peuvent être
 * distingués par {@link #dependencies()} et {@link #visualDependencies()}, mais
 * ces dernières suivent par défaut les dépendances de jeu.
 *
 * <p>
 * La position {@code (x, y)} est exprimée dans la grille du chapitre. La taille
 * et la forme règlent l'apparence de la case.
 */
public record Quest(String id, String title, String subtitle, List<String> description, String icon, double x,
        double y, double size, String shape, String style, List<String> dependencies,
        List<String> visualDependencies, boolean hiddenWhenLocked, boolean optional, List<QuestTask> tasks,
        List<QuestReward> rewards) {

    /** Style par défaut d'une quête. */
    public static final String STYLE_DEFAULT = "normale";

    /**
     * Marqueur qui coupe la description en pages lorsqu'elle figure à sa propre
     * ligne.
     */
    public static final String PAGE_BREAK = "{@page}";

    /**
     * La description, découpée selon les marqueurs {@code {@page}}. Chaque page
     * reçoit les lignes situées jusqu'au marqueur suivant. Une quête sans marqueur
     * retourne une page unique contenant tout.
     */
    public List<List<String>> pages() {
        List<List<String>> pages = new ArrayList<>();
        List<String> current = new ArrayList<>();

        for (String line : description) {
            // The marker counts only when the whole trimmed line equals it; a marker inside a line
            // of text stays text.
            if (PAGE_BREAK.equals(line.trim())) {
                // Copy before clearing: the buffer is reused for the next page.
                pages.add(List.copyOf(current));
                current.clear();
            } else {
                current.add(line);
            }
        }

        // The last page is always added, so the result is never empty. An empty description gives
        // one empty page, and a trailing marker gives an empty last page. Example: ["a",
        // "{@page}", "b"] gives [["a"], ["b"]].
        pages.add(List.copyOf(current));
        return List.copyOf(pages);
    }

    public static Quest parse(JsonObject json) {
        // A missing key gives an empty list. Without "liens_visuels", the visual links are the
        // same list as the dependencies.
        List<String> dependencies = strings(json, "depend_de");
        // Par défaut, les liens visuels suivent les dépendances de jeu.
        List<String> visualDependencies = json.has("liens_visuels") ? strings(json, "liens_visuels") : dependencies;

        // Only "id" is required: without it, get returns null and the parse throws. Every other
        // field has a default, such as size 1.0, shape "square" and x, y at 0.
        return new Quest(
                json.get("id").getAsString(),
                json.has("titre") ? json.get("titre").getAsString() : "",
                json.has("sous_titre") ? json.get("sous_titre").getAsString() : "",
                strings(json, "description"),
                json.has("icone") ? json.get("icone").getAsString() : "",
                json.has("x") ? json.get("x").getAsDouble() : 0,
                json.has("y") ? json.get("y").getAsDouble() : 0,
                json.has("taille") ? json.get("taille").getAsDouble() : 1.0,
                json.has("forme") ? json.get("forme").getAsString() : "square",
                json.has("style") ? json.get("style").getAsString() : STYLE_DEFAULT,
                dependencies, visualDependencies,
                json.has("masquee_si_verrouillee") && json.get("masquee_si_verrouillee").getAsBoolean(),
                json.has("optionnelle") && json.get("optionnelle").getAsBoolean(),
                objects(json, "taches", QuestTask::parse),
                objects(json, "recompenses", QuestReward::parse));
    }

    private static List<String> strings(JsonObject json, String key) {
        // A missing key and a non-array value both give an empty list, not an error. An array
        // element that is not a primitive still makes getAsString throw.
        if (!json.has(key) || !json.get(key).isJsonArray()) {
            return List.of();
        }
        List<String> out = new ArrayList<>();
        for (JsonElement e : json.getAsJsonArray(key)) {
            out.add(e.getAsString());
        }
        return Collections.unmodifiableList(out);
    }

    private static <T> List<T> objects(JsonObject json, String key, Function<JsonObject, T> parser) {
        if (!json.has(key) || !json.get(key).isJsonArray()) {
            return List.of();
        }
        JsonArray arr = json.getAsJsonArray(key);
        List<T> out = new ArrayList<>(arr.size());
        for (JsonElement e : arr) {
            // Every element must be an object, or the whole quest fails to parse.
            out.add(parser.apply(e.getAsJsonObject()));
        }
        return Collections.unmodifiableList(out);
    }
}
