package dev.melbemex.blueprints.shop;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.melbemex.blueprints.MelbemexBlueprints;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * {@code config/melbemex_shop.json} : onglets (sections) du shop et paliers
 * de déblocage.
 *
 * Chaque section déclare les catégories du catalogue {@code prices.json}
 * qu'elle couvre (globs) et une condition de déblocage :
 * {@code "unlock": "<clé>"}, clé définie dans {@code tiers}
 * (ou {@code "always"}, valeur par défaut, pour un accès immédiat).
 *
 * Une clé de palier inconnue pendant l'évaluation verrouille la section.
 * «load» ne jette jamais : JSON illisible = aucune section ni palier déclaré.
 */
public final class ShopConfig {
    /** Identifiant de la section automatique. */
    public static final String MISC_SECTION_ID = "divers";

    public final Map<String, UnlockCondition> tiers;
    public final List<ShopSection> sections;

    private ShopConfig(Map<String, UnlockCondition> tiers, List<ShopSection> sections) {
        this.tiers = tiers;
        this.sections = sections;
    }

    /** Condition de déblocage effective d'une section (palier résolu ou verrou d'erreur). */
    public UnlockCondition conditionFor(ShopSection section) {
        // "always" bypasses tiers, even if a tier with that key is declared.
        if ("always".equals(section.unlockKey())) {
            return UnlockCondition.ALWAYS;
        }
        UnlockCondition condition = tiers.get(section.unlockKey());
        if (condition == null) {
            MelbemexBlueprints.LOGGER.warn(
                    "Section '{}' référence le palier inconnu '{}' — section verrouillée",
                    section.id(), section.unlockKey());
            // Built as a quest condition, so it locks only while no quest has this id, because
            // QuestUnlock locks unknown quests. A new object and a new warning on every call.
            return new UnlockCondition(UnlockCondition.Kind.QUEST, "palier.inconnu");
        }
        return condition;
    }

    public static ShopConfig load(Path serverDir) {
        Path file = serverDir.resolve("config").resolve("melbemex_shop.json");
        try {
            String raw = stripBom(Files.readString(file, StandardCharsets.UTF_8));
            JsonObject json = JsonParser.parseString(raw).getAsJsonObject();
            // LinkedHashMap keeps the file's tier order.
            Map<String, UnlockCondition> tiers = new LinkedHashMap<>();
            // "tiers" is optional. "sections" is required: when it is absent, getAsJsonArray
            // returns null and the loop throws into the catch.
            if (json.has("tiers")) {
                JsonObject tiersJson = json.getAsJsonObject("tiers");
                for (String key : tiersJson.keySet()) {
                    tiers.put(key, UnlockCondition.parse(tiersJson.getAsJsonObject(key)));
                }
            }
            List<ShopSection> sections = new ArrayList<>();
            for (JsonElement element : json.getAsJsonArray("sections")) {
                JsonObject s = element.getAsJsonObject();
                List<String> globs = new ArrayList<>();
                if (s.has("categories")) {
                    for (JsonElement glob : s.getAsJsonArray("categories")) {
                        globs.add(glob.getAsString());
                    }
                }
                // id and title are required. A bad or absent required field discards the whole
                // file, not just this section. Defaults are a barrier icon, "always" and an empty
                // hint.
                sections.add(new ShopSection(
                        s.get("id").getAsString(),
                        s.get("title").getAsString(),
                        s.has("icon") ? s.get("icon").getAsString() : "minecraft:barrier",
                        globs,
                        s.has("unlock") ? s.get("unlock").getAsString() : "always",
                        s.has("locked_hint") ? s.get("locked_hint").getAsString() : ""));
            }
            return new ShopConfig(tiers, sections);
        } catch (Exception e) {
            MelbemexBlueprints.LOGGER.error(
                    "config/melbemex_shop.json illisible — shop réduit à la section automatique", e);
            // All or nothing: tiers and sections parsed before the error are dropped. These empty
            // collections are immutable, unlike the ones built on success.
            return new ShopConfig(Map.of(), List.of());
        }
    }

    /** Retire un éventuel BOM UTF-8 en tête avant parsing. */
    public static String stripBom(String raw) {
        // Removes at most one leading BOM. The isEmpty check keeps charAt off an empty file.
        return !raw.isEmpty() && raw.charAt(0) == '\uFEFF' ? raw.substring(1) : raw;
    }
}
