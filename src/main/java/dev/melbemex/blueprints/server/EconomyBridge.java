/*
 * Reads a player's balance from EconomyCraft's balances.json file under the server directory,
 * without ever writing to it. The file is expected to be a JSON object keyed by player UUID
 * strings.
 */
package dev.melbemex.blueprints.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.melbemex.blueprints.MelbemexBlueprints;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.level.ServerPlayer;

/** Lecture du solde EconomyCraft depuis son fichier de données (lecture seule). */
public final class EconomyBridge {
    private EconomyBridge() {
    }

    public static double getBalance(ServerPlayer player, Path serverDir) {
        Path file = serverDir.resolve("config").resolve("economycraft")
                .resolve("data").resolve("balances.json");
        try {
            // The file is re-read and re-parsed on every call. Any read or parse failure returns
            // 0, and a missing UUID also returns 0, which makes a paid placement fail the funds
            // check.
            JsonObject balances = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
            String uuid = player.getStringUUID();
            if (!balances.has(uuid)) {
                return 0; // joueur absent du fichier des soldes
            }
            return balances.get(uuid).getAsDouble();
        } catch (Exception e) {
            MelbemexBlueprints.LOGGER.error("balances.json illisible — solde considéré comme 0", e);
            return 0;
        }
    }
}
