package dev.melbemex.blueprints.quests;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

// Une tache d'une quete. CHECK = case a cocher manuelle (ex "peindre le logo").
// ITEM = depot d'un item precis, ITEM_TAG = depot au choix dans un tag,
// ADVANCEMENT = progres a obtenir. Consommer le depot est optionnel.
public record QuestTask(Kind kind, List<String> targets, int count, boolean consume) {

    public enum Kind { ITEM, ITEM_TAG, CHECK, ADVANCEMENT }

    public static QuestTask parse(JsonObject json) {
        // A missing or unknown type becomes a manual CHECK with no targets and a count of 1.
        String type = json.has("type") ? json.get("type").getAsString() : "validation";
        int count = json.has("nombre") ? json.get("nombre").getAsInt() : 1;
        boolean consume = json.has("consomme") && json.get("consomme").getAsBoolean();

        return switch (type) {
            // When both are present, "tag" wins over "objet".
            case "objet" -> json.has("tag")
                ? new QuestTask(Kind.ITEM_TAG, List.of(json.get("tag").getAsString()), count, consume)
                : new QuestTask(Kind.ITEM, readTargets(json, "objet"), count, consume);
            // Advancement tasks ignore "nombre" and "consomme": they always use a count of 1 and
            // never consume.
            case "progres" -> new QuestTask(Kind.ADVANCEMENT, List.of(json.get("progres").getAsString()), 1, false);
            default -> new QuestTask(Kind.CHECK, List.of(), 1, false);
        };
    }

    // Accepte "objet": "minecraft:porkchop" comme "objet": ["a", "b", "c"].
    private static List<String> readTargets(JsonObject json, String key) {
        if (!json.has(key)) {
            return List.of();
        }
        if (json.get(key).isJsonArray()) {
            List<String> out = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray(key)) {
                out.add(e.getAsString());
            }
            // The list is returned as an immutable copy, like the single-value and empty cases.
            return List.copyOf(out);
        }
        return List.of(json.get(key).getAsString());
    }

    public boolean isManual() {
        return kind == Kind.CHECK;
    }

    // L'utilisateur choisit le matériau (un parmi les targets ou un item du tag).
    public boolean hasChoice() {
        // A single ITEM target or an empty target list offers no choice.
        return kind == Kind.ITEM_TAG || targets.size() > 1;
    }
}
