package dev.melbemex.blueprints.shop;

import com.google.gson.JsonObject;

/**
 * Unlock condition for shop sections. Quest conditions are checked through {@link QuestUnlock}.
 */
public record UnlockCondition(Kind kind, String value) {

    public enum Kind { ALWAYS, QUEST, ADVANCEMENT }

    /**
     * Shared instance used for every "always" condition; its value is empty and never read.
     */
    public static final UnlockCondition ALWAYS = new UnlockCondition(Kind.ALWAYS, "");

    /**
     * Parses `{"type": "always"}` | `{"type": "quest", "quest": "<quest id>"}` |
     * `{"type": "advancement", "advancement": "<namespace:path>"}`.
     */
    public static UnlockCondition parse(JsonObject json) {
        // A missing "type" defaults to always. Quest and advancement ids are stored unchecked and
        // only resolved when the section is evaluated.
        String type = json.has("type") ? json.get("type").getAsString() : "always";
        return switch (type) {
            case "always" -> ALWAYS;
            case "quest" -> new UnlockCondition(Kind.QUEST, json.get("quest").getAsString());
            case "advancement" -> new UnlockCondition(Kind.ADVANCEMENT, json.get("advancement").getAsString());
            // Unknown types throw rather than silently unlocking the section.
            default -> throw new IllegalArgumentException("Type de condition inconnu : " + type);
        };
    }
}
