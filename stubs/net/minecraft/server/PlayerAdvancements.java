// Stand-in for net.minecraft.server.PlayerAdvancements (Minecraft 1.21.1): one player's advancement progress, saved to
// world/advancements/<uuid>.json on every change, not the real code.
package net.minecraft.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss Z";

    private final ServerAdvancementManager manager;
    private final Path playerSavePath;
    private ServerPlayer player;
    private final Map<ResourceLocation, AdvancementProgress> progress = new LinkedHashMap<>();

    public PlayerAdvancements(ServerAdvancementManager manager, Path playerSavePath, ServerPlayer player) {
        this.manager = manager;
        this.playerSavePath = playerSavePath;
        this.player = player;
        load();
    }

    public void setPlayer(ServerPlayer player) {
        this.player = player;
    }

    public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
        AdvancementProgress p = progress.computeIfAbsent(advancement.id(), id -> new AdvancementProgress());
        p.update(advancement.value());
        return p;
    }

    public boolean award(AdvancementHolder advancement, String criterion) {
        boolean granted = getOrStartProgress(advancement).grantProgress(criterion);
        // This stub rewrites the file on every granted criterion, whereas Minecraft only marks the
        // progress as changed here and writes the file when the player list saves its players.
        if (granted) save();
        return granted;
    }

    private void load() {
        if (!Files.isRegularFile(playerSavePath)) return;
        try {
            JsonObject root = JsonParser.parseString(Files.readString(playerSavePath, StandardCharsets.UTF_8)).getAsJsonObject();
            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.ROOT);
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                ResourceLocation id = ResourceLocation.tryParse(entry.getKey());
                if (id == null || !entry.getValue().isJsonObject()) continue;
                // This stub registers an unknown id as a new advancement, whereas Minecraft logs
                // and ignores saved progress for advancements that no longer exist.
                AdvancementHolder holder = manager.getOrCreate(id);
                AdvancementProgress p = getOrStartProgress(holder);
                JsonObject criteria = entry.getValue().getAsJsonObject().getAsJsonObject("criteria");
                if (criteria == null) continue;
                for (Map.Entry<String, JsonElement> c : criteria.entrySet()) {
                    long time;
                    try {
                        time = format.parse(c.getValue().getAsString()).getTime();
                    } catch (Exception e) {
                        time = System.currentTimeMillis();
                    }
                    p.completedWithTimes().put(c.getKey(), time);
                }
            }
        } catch (Exception e) {
            System.err.println("Couldn't parse player advancements in " + playerSavePath + ": " + e);
        }
    }

    public void save() {
        JsonObject root = new JsonObject();
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.ROOT);
        progress.forEach((id, p) -> {
            if (!p.hasProgress()) return;
            JsonObject entry = new JsonObject();
            JsonObject criteria = new JsonObject();
            p.completedWithTimes().forEach((name, time) -> criteria.addProperty(name, format.format(new Date(time))));
            entry.add("criteria", criteria);
            entry.addProperty("done", p.isDone());
            root.add(id.toString(), entry);
        });
        root.addProperty("DataVersion", 3955);
        try {
            Files.createDirectories(playerSavePath.getParent());
            Files.writeString(playerSavePath, new GsonBuilder().setPrettyPrinting().create().toJson(root), StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.err.println("Couldn't save player advancements to " + playerSavePath + ": " + e);
        }
    }
}
