// Stand-in for net.minecraft.server.players.PlayerList (Minecraft 1.21.1): the online players, their saved data
// (world/playerdata/<uuid>.dat: position, inventory, experience) and the operator list (ops.json), not the real code.
package net.minecraft.server.players;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, PlayerAdvancements> advancements = new LinkedHashMap<>();
    /** Operators: uuid -> (name, level). */
    private final Map<UUID, Op> ops = new LinkedHashMap<>();

    private record Op(String name, int level) {
    }

    public PlayerList(MinecraftServer server) {
        this.server = server;
        loadOps();
    }

    public MinecraftServer getServer() { return server; }
    public List<ServerPlayer> getPlayers() { return Collections.unmodifiableList(players); }

    public ServerPlayer getPlayer(UUID uuid) {
        for (ServerPlayer player : players) {
            if (player.getUUID().equals(uuid)) return player;
        }
        return null;
    }

    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer player : players) {
            if (player.getGameProfile().getName().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    public PlayerAdvancements getPlayerAdvancements(ServerPlayer player) {
        PlayerAdvancements result = advancements.computeIfAbsent(player.getUUID(), id -> new PlayerAdvancements(
                server.getAdvancements(), server.getWorldDirectory().resolve("advancements").resolve(id + ".json"), player));
        result.setPlayer(player);
        return result;
    }

    // ---- login / logout (the host posts the NeoForge login/logout events around these) ----
    private Path playerDataFile(ServerPlayer player) {
        return server.getWorldDirectory().resolve("playerdata").resolve(player.getStringUUID() + ".dat");
    }

    /** Restores the player's saved data if any, then adds the player to the list and to its level. */
    public void placeNewPlayer(ServerPlayer player) {
        Path file = playerDataFile(player);
        if (Files.isRegularFile(file)) {
            try {
                player.load(NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap()));
            } catch (IOException e) {
                System.err.println("Failed to load player data for " + player.getScoreboardName() + ": " + e);
            }
        }
        players.add(player);
        player.serverLevel().addFreshEntity(player);
    }

    public void remove(ServerPlayer player) {
        save(player);
        players.remove(player);
        player.discard();
    }

    public void save(ServerPlayer player) {
        try {
            Path file = playerDataFile(player);
            Files.createDirectories(file.getParent());
            // Writes straight over the file; the game writes a temporary file first and keeps the
            // previous one as .dat_old.
            NbtIo.writeCompressed(player.saveWithoutId(new CompoundTag()), file);
        } catch (IOException e) {
            System.err.println("Failed to save player data for " + player.getScoreboardName() + ": " + e);
        }
    }

    public void saveAll() {
        players.forEach(this::save);
    }

    public void removeAll() {
        // Only saves and removes each player; the game disconnects each one with a server-shutdown
        // message.
        for (ServerPlayer player : new ArrayList<>(players)) remove(player);
    }

    // ---- operators (ops.json in the server directory) ----

    public int getPermissionLevel(GameProfile profile) {
        Op op = ops.get(profile.getId());
        return op == null ? 0 : op.level();
    }

    public void op(GameProfile profile) {
        ops.put(profile.getId(), new Op(profile.getName(), server.getOperatorUserPermissionLevel()));
        // Unlike the game, no updated permission level is sent to an online player, here or in
        // deop.
        saveOps();
    }

    public void deop(GameProfile profile) {
        ops.remove(profile.getId());
        saveOps();
    }

    private Path opsFile() {
        return server.getServerDirectory().resolve("ops.json");
    }

    private void loadOps() {
        if (!Files.isRegularFile(opsFile())) return;
        try {
            for (JsonElement e : JsonParser.parseString(Files.readString(opsFile(), StandardCharsets.UTF_8)).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                ops.put(UUID.fromString(o.get("uuid").getAsString()), new Op(o.get("name").getAsString(),
                        o.has("level") ? o.get("level").getAsInt() : 4));
            }
        } catch (Exception e) {
            System.err.println("Failed to load ops.json: " + e);
        }
    }

    private void saveOps() {
        JsonArray array = new JsonArray();
        ops.forEach((uuid, op) -> {
            JsonObject o = new JsonObject();
            o.addProperty("uuid", uuid.toString());
            o.addProperty("name", op.name());
            o.addProperty("level", op.level());
            // Always written false; the game keeps the existing entry's value when opping a player
            // again.
            o.addProperty("bypassesPlayerLimit", false);
            array.add(o);
        });
        try {
            Files.writeString(opsFile(), new GsonBuilder().setPrettyPrinting().create().toJson(array), StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.err.println("Failed to save ops.json: " + e);
        }
    }
}
