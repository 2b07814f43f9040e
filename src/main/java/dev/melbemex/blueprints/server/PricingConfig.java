/*
 * Reads pricing and placement settings from config/melbemex_blueprints.json under the given server
 * directory, first writing a default template when the file is missing. Each key that is absent
 * falls back to its own default. Any exception while reading or parsing discards the whole file
 * and returns the full default set, logged as an error. The fields are final and set once, by
 * load.
 */
package dev.melbemex.blueprints.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.melbemex.blueprints.MelbemexBlueprints;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Grille tarifaire et réglages de placement, lus depuis config/melbemex_blueprints.json.
 */
public final class PricingConfig {

    /**
     * Pretty printing keeps the generated default file readable and editable by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public final double defaultPrice;
    public final double priceMultiplier;
    public final int maxBlocks;
    public final int placementBlocksPerTick;
    public final boolean placementEffects;
    public final Set<String> bannedBlocks;
    /**
     * Maps a block id to a unit price that replaces the price from prices.json for that block.
     */
    public final Map<String, Double> overpricedBlocks;

    private PricingConfig(
            double defaultPrice,
            double priceMultiplier,
            int maxBlocks,
            int placementBlocksPerTick,
            boolean placementEffects,
            Set<String> bannedBlocks,
            Map<String, Double> overpricedBlocks
    ) {
        this.defaultPrice = defaultPrice;
        this.priceMultiplier = priceMultiplier;
        this.maxBlocks = maxBlocks;
        this.placementBlocksPerTick = placementBlocksPerTick;
        this.placementEffects = placementEffects;
        this.bannedBlocks = bannedBlocks;
        this.overpricedBlocks = overpricedBlocks;
    }

    /**
     * Charge la config ; au premier lancement, écrit un modèle par défaut.
     * En cas de fichier illisible, les valeurs par défaut sont utilisées.
     */
    public static PricingConfig load(Path serverDir) {
        Path file = serverDir.resolve("config").resolve("melbemex_blueprints.json");
        // If writing the template fails, readString below throws and the catch returns the
        // defaults, so a first launch still gets a usable config.
        if (!Files.exists(file)) {
            writeDefault(file);
        }

        try {
            JsonObject json = JsonParser.parseString(
                    Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();

            double defaultPrice = json.has("default_price")
                    ? json.get("default_price").getAsDouble() : 200.0;
            double priceMultiplier = json.has("price_multiplier")
                    ? json.get("price_multiplier").getAsDouble() : 1.0;
            int maxBlocks = json.has("max_blocks") ? json.get("max_blocks").getAsInt() : 20_000_000;
            int placementBlocksPerTick = json.has("placement_blocks_per_tick")
                    ? json.get("placement_blocks_per_tick").getAsInt() : 20;
            // An absent key means effects are on; only an explicit false turns them off.
            boolean placementEffects = !json.has("placement_effects")
                    || json.get("placement_effects").getAsBoolean();

            Set<String> bannedBlocks = new HashSet<>();
            if (json.has("banned_blocks")) {
                // Ids are stored exactly as written, so they must match the schematic's ids
                // character for character; a non-primitive element makes getAsString throw and
                // sends the whole load to the catch.
                json.getAsJsonArray("banned_blocks")
                        .forEach(element -> bannedBlocks.add(element.getAsString()));
            }

            Map<String, Double> overpricedBlocks = new HashMap<>();
            if (json.has("overpriced_blocks")) {
                JsonObject over = json.getAsJsonObject("overpriced_blocks");
                for (String key : over.keySet()) {
                    // A value that cannot be read as a double throws, which also discards every
                    // other setting in the file.
                    overpricedBlocks.put(key, over.get(key).getAsDouble());
                }
            }

            return new PricingConfig(defaultPrice, priceMultiplier, maxBlocks,
                    placementBlocksPerTick, placementEffects, bannedBlocks, overpricedBlocks);
        } catch (Exception e) {
            MelbemexBlueprints.LOGGER.error(
                    "Config melbemex_blueprints.json illisible, valeurs par défaut utilisées", e);
            // These values match the per-key defaults above and the template written by
            // writeDefault, so a broken file and an empty one behave alike.
            return new PricingConfig(200.0, 1.0, 20_000_000, 20, true, Set.of(), Map.of());
        }
    }

    private static void writeDefault(Path file) {
        JsonObject json = new JsonObject();
        json.addProperty("default_price", 200.0);
        json.addProperty("price_multiplier", 1.0);
        json.addProperty("max_blocks", 20_000_000);
        json.addProperty("placement_blocks_per_tick", 20);
        json.addProperty("placement_effects", true);
        json.add("banned_blocks", GSON.toJsonTree(new String[0]));
        json.add("overpriced_blocks", new JsonObject());
        try {
            // Creates the config folder if it does not exist yet, otherwise writeString would fail
            // on a fresh server.
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(json), StandardCharsets.UTF_8);
        } catch (IOException e) {
            MelbemexBlueprints.LOGGER.error("Impossible d'écrire la config par défaut {}", file, e);
        }
    }
}
