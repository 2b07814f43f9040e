package dev.melbemex.blueprints.shop;

import java.util.List;

/**
 * A shop section: visible shelf name, display icon, category globs and its own unlock.
 */
public record ShopSection(String id, String title, String iconItemId,
                          List<String> categoryGlobs, String unlockKey, String lockedHint) {

    /** True if a catalog category belongs to this section (`"*"`, exact, or `"prefix.*"`). */
    public boolean matches(String category) {
        // "*" matches everything, an exact glob matches only that category.
        for (String glob : categoryGlobs) {
            if (glob.equals("*") || glob.equals(category)) {
                return true;
            }
            // "prefix.*" keeps the dot: "ores.*" matches "ores.iron" but neither "ores" nor
            // "oresmith".
            if (glob.endsWith(".*") && category.startsWith(glob.substring(0, glob.length() - 1))) {
                return true;
            }
        }
        return false;
    }
}
