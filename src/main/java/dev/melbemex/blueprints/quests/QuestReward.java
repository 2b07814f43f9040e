package dev.melbemex.blueprints.quests;

import com.google.gson.JsonObject;

// Recompense d'une quete : un objet, de l'XP, ou une commande. Le "libelle"
// est un texte libre associe a la recompense.
public record QuestReward(Kind kind, String value, int amount, String label) {

    public enum Kind { ITEM, XP, COMMAND }

    public static QuestReward parse(JsonObject json) {
        // A missing or unknown type falls back to XP. Without "montant" the XP reward is 0.
        String type = json.has("type") ? json.get("type").getAsString() : "xp";
        String label = json.has("libelle") ? json.get("libelle").getAsString() : "";
        return switch (type) {
            // "objet" and "commande" must carry a value under the key of the same name. The item
            // count defaults to 1.
            case "objet" -> new QuestReward(Kind.ITEM, json.get("objet").getAsString(),
                json.has("nombre") ? json.get("nombre").getAsInt() : 1, label);
            case "commande" -> new QuestReward(Kind.COMMAND, json.get("commande").getAsString(), 0, label);
            default -> new QuestReward(Kind.XP, "",
                json.has("montant") ? json.get("montant").getAsInt() : 0, label);
        };
    }
}
