package dev.melbemex.blueprints.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.melbemex.blueprints.MelbemexBlueprints;
import dev.melbemex.blueprints.schematic.SchematicData;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Calcule le devis d'un schéma contre la grille tarifaire courante.
 */
public final class PricingService {

    /**
     * Résultat du devis.
     * @param price prix final arrondi à l'entier supérieur
     * @param unpricedTypes nombre de types de blocs sans prix connu (comptés à {@code default_price})
     * @param unknownTypes nombre de types de blocs inconnus du registre
     * @param bannedBlocks ids des blocs interdits trouvés dans le schéma
     */
    public record Quote(double price, int unpricedTypes, int unknownTypes, List<String> bannedBlocks) {}

    private PricingService() {
    }

    public static Quote quote(SchematicData data, PricingConfig config, Path serverDir) {
        // prices.json is re-read on each quote. When it is missing or unreadable, every block
        // falls back to default_price and the error is logged again.
        JsonObject prices = loadPrices(serverDir);
        double purchaseSubtotal = 0.0;
        double sellOutValue = 0.0;
        int unpricedTypes = 0;
        int unknownTypes = 0;
        List<String> banned = new ArrayList<>();

        for (Map.Entry<String, Integer> entry : data.materialCounts().entrySet()) {
            String blockId = entry.getKey();
            int count = entry.getValue();

            // Banned types add nothing to the price and are not counted as unknown.
            if (config.bannedBlocks.contains(blockId)) {
                banned.add(blockId);
                continue;
            }

            ResourceLocation id = ResourceLocation.tryParse(blockId);
            if (id == null || !BuiltInRegistries.BLOCK.containsKey(id)) {
                unknownTypes++;
                continue;
            }

            double buyUnit = -1.0;
            double sellUnit = 0.0;
            if (prices != null && prices.has(blockId)) {
                JsonObject priceEntry = prices.getAsJsonObject(blockId);
                if (priceEntry.has("unit_buy")) {
                    double candidate = priceEntry.get("unit_buy").getAsDouble();
                    // A zero or negative unit_buy is ignored, which leaves the type unpriced.
                    if (candidate > 0.0) {
                        buyUnit = candidate;
                    }
                }
                if (priceEntry.has("unit_sell")) {
                    // The sell price is rounded to a whole unit; anything below 0.5 rounds to 0
                    // and is ignored.
                    long sell = Math.round(priceEntry.get("unit_sell").getAsDouble());
                    if (sell > 0) {
                        sellUnit = sell;
                    }
                }
            }

            // Prix imposé par la config, prioritaire sur prices.json.
            Double cap = config.overpricedBlocks.get(blockId);
            // The config price wins even over prices.json. Zero makes the block free on the buy
            // side, while a negative value falls back to default_price and counts as unpriced.
            if (cap != null) {
                buyUnit = cap;
            }

            if (buyUnit < 0.0) {
                buyUnit = config.defaultPrice;
                // This counts types, not blocks.
                unpricedTypes++;
            }
            purchaseSubtotal += buyUnit * count;
            sellOutValue += sellUnit * count;
        }

        // Majoration appliquée uniquement aux prix d'achat ; la valeur de
        // revente sert de plancher au prix final.
        double price = Math.max(purchaseSubtotal * config.priceMultiplier, sellOutValue);
        // The price is rounded up, so 1234.2 becomes 1235.
        return new Quote(Math.ceil(price), unpricedTypes, unknownTypes, banned);
    }

    private static JsonObject loadPrices(Path serverDir) {
        Path file = serverDir.resolve("config").resolve("prices.json");
        try {
            return JsonParser.parseString(
                    Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            MelbemexBlueprints.LOGGER.error("config/prices.json illisible, tous les blocs au prix par défaut",
                    e);
            return null;
        }
    }
}
