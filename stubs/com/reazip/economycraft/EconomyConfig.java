// Stand-in for com.reazip.economycraft.EconomyConfig (EconomyCraft mod, working replacement): the starting balance,
// read from config/economycraft/config.json when present, not the real code.
package com.reazip.economycraft;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class EconomyConfig {
    private static EconomyConfig instance = new EconomyConfig();

    public long startingBalance = 1000L;

    public static EconomyConfig get() {
        return instance;
    }

    /** Reads {@code <serverDir>/config/economycraft/config.json} ({"startingBalance": n}); defaults otherwise. */
    static void load(Path serverDir) {
        EconomyConfig config = new EconomyConfig();
        Path file = serverDir.resolve("config").resolve("economycraft").resolve("config.json");
        if (Files.isRegularFile(file)) {
            try {
                JsonObject json = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
                if (json.has("startingBalance")) {
                    config.startingBalance = json.get("startingBalance").getAsLong();
                }
            } catch (Exception e) {
                System.err.println("[EconomyCraft] config.json unreadable, defaults used: " + e);
            }
        }
        instance = config;
    }
}
