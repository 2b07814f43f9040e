// Stand-in for NeoForge 21.1's global loot modifier loading (LootModifierManager + CommonHooks.modifyLoot): reads
// data/neoforge/loot_modifiers/global_loot_modifiers.json and the listed modifier files from the classpath and an
// optional datapack folder, decodes them through the registered codecs and runs them over rolled loot, not the real code.
package net.neoforged.neoforge.common.loot;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class LootModifierManager {
    private static final String LIST = "data/neoforge/loot_modifiers/global_loot_modifiers.json";
    private static final Map<ResourceLocation, IGlobalLootModifier> MODIFIERS = new LinkedHashMap<>();
    private static boolean loaded;

    private LootModifierManager() {
    }

    /**
     * Host side: (re)loads every global loot modifier. Lists found on the classpath come first, then the one in
     * {@code datapackDir} (may be null); a list with "replace": true drops the entries before it. Each entry
     * {@code ns:path} is read from {@code data/ns/loot_modifiers/path.json}, the datapack folder winning.
     */
    public static void load(Path datapackDir) {
        Set<ResourceLocation> entries = new LinkedHashSet<>();
        List<JsonElement> lists = new ArrayList<>();
        try {
            for (URL url : Collections.list(LootModifierManager.class.getClassLoader().getResources(LIST))) {
                try (InputStream in = url.openStream()) {
                    lists.add(JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                }
            }
            if (datapackDir != null && Files.isRegularFile(datapackDir.resolve(LIST))) {
                lists.add(JsonParser.parseString(Files.readString(datapackDir.resolve(LIST), StandardCharsets.UTF_8)));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement list : lists) {
            JsonObject obj = list.getAsJsonObject();
            if (obj.has("replace") && obj.get("replace").getAsBoolean()) {
                entries.clear();
            }
            obj.getAsJsonArray("entries").forEach(e -> entries.add(ResourceLocation.parse(e.getAsString())));
        }
        MODIFIERS.clear();
        loaded = true;
        for (ResourceLocation id : entries) {
            try {
                MODIFIERS.put(id, decode(read(datapackDir, "data/" + id.getNamespace() + "/loot_modifiers/" + id.getPath() + ".json")));
            } catch (RuntimeException e) {
                System.err.println("[neoforge] Could not load loot modifier " + id + ": " + e.getMessage());
            }
        }
    }

    private static JsonElement read(Path datapackDir, String path) {
        try {
            if (datapackDir != null && Files.isRegularFile(datapackDir.resolve(path))) {
                return JsonParser.parseString(Files.readString(datapackDir.resolve(path), StandardCharsets.UTF_8));
            }
            try (InputStream in = LootModifierManager.class.getClassLoader().getResourceAsStream(path)) {
                if (in == null) {
                    throw new IllegalStateException("missing " + path);
                }
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Decodes one modifier file through the codec registered under its "type". */
    public static IGlobalLootModifier decode(JsonElement json) {
        ResourceLocation type = ResourceLocation.parse(json.getAsJsonObject().get("type").getAsString());
        MapCodec<? extends IGlobalLootModifier> codec = NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get(type);
        if (codec == null) {
            throw new IllegalStateException("unknown loot modifier type " + type);
        }
        return codec.codec().parse(JsonOps.INSTANCE, json).getOrThrow();
    }

    /**
     * Host side (`loot <table id>`): rolls the table (LootTable.lookup, empty when absent) then applies the modifiers
     * (loaded from the classpath on first use when load was not called).
     */
    public static ObjectArrayList<ItemStack> roll(ServerLevel level, ResourceLocation lootTableId) {
        if (!loaded) {
            load(null);
        }
        LootContext context = new LootContext.Builder(new LootParams(level, Map.of(), 0.0F))
                .withQueriedLootTableId(lootTableId).create(Optional.empty());
        return modifyLoot(lootTableId, LootTable.lookup(lootTableId).getRandomItems(context), context);
    }

    /** Runs freshly rolled loot of {@code lootTableId} through every loaded modifier, in order. */
    public static ObjectArrayList<ItemStack> modifyLoot(ResourceLocation lootTableId, ObjectArrayList<ItemStack> generatedLoot,
                                                        LootContext context) {
        context.setQueriedLootTableId(lootTableId);
        for (IGlobalLootModifier modifier : MODIFIERS.values()) {
            generatedLoot = modifier.apply(generatedLoot, context);
        }
        return generatedLoot;
    }
}
