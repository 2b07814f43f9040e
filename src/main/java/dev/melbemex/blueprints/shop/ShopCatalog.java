/*
 * Reads config/prices.json under the server directory into ShopEntry records, one per top-level
 * key whose value is a JSON object. Absent fields fall back to an empty category, a stack of 64
 * and prices of 0. Any read or parse failure is logged, and the catalogue keeps whatever entries
 * were built before it.
 */
package dev.melbemex.blueprints.shop;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.melbemex.blueprints.MelbemexBlueprints;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** Catalogue prix : item id → prix unitaire d'achat/vente et taille de pile, depuis «config/prices.json». */
public final class ShopCatalog {
    public final List<ShopEntry> entries;

    private ShopCatalog(List<ShopEntry> entries) {
        this.entries = entries;
    }

    public static ShopCatalog load(Path serverDir) {
        Path file = serverDir.resolve("config").resolve("prices.json");
        List<ShopEntry> entries = new ArrayList<>();
        try {
            // Stripping a leading byte order mark first lets files saved with one parse like plain
            // UTF-8.
            String raw = ShopConfig.stripBom(Files.readString(file, StandardCharsets.UTF_8));
            JsonObject json = JsonParser.parseString(raw).getAsJsonObject();
            for (String itemId : json.keySet()) {
                if (!json.get(itemId).isJsonObject()) {
                    continue;
                }
                JsonObject e = json.getAsJsonObject(itemId);
                // Prices are rounded to whole units, so a unit_buy of 2.5 becomes 3 and 2.4
                // becomes 2.
                entries.add(new ShopEntry(
                        itemId,
                        e.has("category") ? e.get("category").getAsString() : "",
                        e.has("stack") ? e.get("stack").getAsInt() : 64,
                        e.has("unit_buy") ? Math.round(e.get("unit_buy").getAsDouble()) : 0L,
                        e.has("unit_sell") ? Math.round(e.get("unit_sell").getAsDouble()) : 0L));
            }
        } catch (Exception e) {
            MelbemexBlueprints.LOGGER.error("config/prices.json illisible — catalogue vide", e);
        }
        return new ShopCatalog(entries);
    }
}
