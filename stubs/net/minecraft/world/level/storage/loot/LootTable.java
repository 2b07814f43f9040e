// Stand-in for net.minecraft.world.level.storage.loot.LootTable (Minecraft 1.21.1 / NeoForge 21.1): a loot table read from
// data/<ns>/loot_table/<path>.json on the classpath and rolled plainly (pools, rolls, weighted item / alternatives /
// group / loot_table entries, conditions, set_count), not the real code. Global loot modifiers are not applied here.
package net.minecraft.world.level.storage.loot;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(new JsonArray());
    private static final Map<ResourceLocation, LootTable> LOADED = new HashMap<>();

    private final JsonArray pools;
    private ResourceLocation lootTableId;

    protected LootTable(JsonArray pools) {
        this.pools = pools;
    }

    public static LootTable fromJson(JsonObject json) {
        return new LootTable(json.has("pools") ? json.getAsJsonArray("pools") : new JsonArray());
    }

    /** Stand-in helper: the table with this id from the classpath (cached), or EMPTY when there is none. */
    public static synchronized LootTable lookup(ResourceLocation id) {
        LootTable table = LOADED.get(id);
        if (table == null) {
            table = EMPTY;
            String path = "data/" + id.getNamespace() + "/loot_table/" + id.getPath() + ".json";
            try (InputStream in = LootTable.class.getClassLoader().getResourceAsStream(path)) {
                if (in != null) {
                    table = fromJson(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
                    table.setLootTableId(id);
                }
            } catch (Exception e) {
                System.err.println("Couldn't read loot table " + id + ": " + e);
            }
            LOADED.put(id, table);
        }
        return table;
    }

    public void setLootTableId(ResourceLocation id) {
        if (this != EMPTY) lootTableId = id;
    }

    /**
     * Vanilla splits stacks above their max size into several; this stub returns them whole.
     */
    public ObjectArrayList<ItemStack> getRandomItems(LootParams params) {
        return getRandomItems(new LootContext.Builder(params).withQueriedLootTableId(lootTableId).create(Optional.empty()));
    }

    public ObjectArrayList<ItemStack> getRandomItems(LootParams params, long seed) {
        return getRandomItems(new LootContext.Builder(params).withOptionalRandomSeed(seed).withQueriedLootTableId(lootTableId).create(Optional.empty()));
    }

    public ObjectArrayList<ItemStack> getRandomItems(LootContext context) {
        ObjectArrayList<ItemStack> out = new ObjectArrayList<>();
        if (lootTableId != null) context.setQueriedLootTableId(lootTableId);
        // Functions on a pool or on the table itself are never applied here, unlike vanilla.
        for (JsonElement element : pools) {
            JsonObject pool = element.getAsJsonObject();
            if (!conditions(pool, context)) continue;
            // Bonus rolls become an int before the luck multiply, where vanilla floors the float
            // product. For example, bonus_rolls 0.6 with luck 1 gives 1 extra roll here
            // (round(0.6) = 1) but 0 in vanilla (floor(0.6)).
            int rolls = intValue(pool.get("rolls"), context.getRandom(), 1)
                    + (int) Math.floor(intValue(pool.get("bonus_rolls"), context.getRandom(), 0) * context.getLuck());
            for (int i = 0; i < rolls; i++) {
                List<JsonObject> candidates = new ArrayList<>();
                for (JsonElement entry : pool.getAsJsonArray("entries")) expand(entry.getAsJsonObject(), context, candidates);
                JsonObject chosen = pick(candidates, context.getRandom());
                if (chosen != null) generate(chosen, context, out);
            }
        }
        return out;
    }

    private static boolean conditions(JsonObject json, LootContext context) {
        if (!json.has("conditions")) return true;
        for (JsonElement c : json.getAsJsonArray("conditions")) {
            if (!LootItemCondition.fromJson(c.getAsJsonObject()).test(context)) return false;
        }
        return true;
    }

    private static String type(JsonObject entry) {
        String type = entry.get("type").getAsString();
        return type.contains(":") ? type : "minecraft:" + type;
    }

    /** Adds the entries this one stands for, given the context (composite entries are opened). */
    private static boolean expand(JsonObject entry, LootContext context, List<JsonObject> out) {
        if (!conditions(entry, context)) return false;
        switch (type(entry)) {
            case "minecraft:alternatives" -> {
                for (JsonElement child : entry.getAsJsonArray("children")) if (expand(child.getAsJsonObject(), context, out)) return true;
                return false;
            }
            case "minecraft:group" -> {
                for (JsonElement child : entry.getAsJsonArray("children")) expand(child.getAsJsonObject(), context, out);
                return true;
            }
            default -> {
                out.add(entry);
                return true;
            }
        }
    }

    private static JsonObject pick(List<JsonObject> candidates, RandomSource random) {
        int total = 0;
        // Quality is ignored here; vanilla weighs an entry as floor(weight + quality × luck), at
        // least 0.
        for (JsonObject c : candidates) total += c.has("weight") ? c.get("weight").getAsInt() : 1;
        if (total <= 0) return null;
        int roll = random.nextInt(total);
        for (JsonObject c : candidates) {
            roll -= c.has("weight") ? c.get("weight").getAsInt() : 1;
            if (roll < 0) return c;
        }
        return null;
    }

    private static void generate(JsonObject entry, LootContext context, List<ItemStack> out) {
        switch (type(entry)) {
            case "minecraft:item" -> {
                Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.get("name").getAsString()));
                if (item == null || item == Items.AIR) return;
                ItemStack stack = new ItemStack(item);
                if (entry.has("functions")) {
                    for (JsonElement f : entry.getAsJsonArray("functions")) apply(f.getAsJsonObject(), stack, context);
                }
                if (!stack.isEmpty()) out.add(stack);
            }
            case "minecraft:loot_table" -> {
                JsonElement value = entry.has("value") ? entry.get("value") : entry.get("name");
                // Only a string id is followed; an inline table under value drops nothing here,
                // unlike vanilla.
                if (value != null && value.isJsonPrimitive()) out.addAll(lookup(ResourceLocation.parse(value.getAsString())).getRandomItems(context));
            }
            // Other types, such as tag or sequence, drop nothing here, while vanilla's tag entries
            // give items.
            default -> {
            }
        }
    }

    private static void apply(JsonObject function, ItemStack stack, LootContext context) {
        if (!conditions(function, context)) return;
        String type = function.get("function").getAsString();
        // Every function but set_count is skipped, unlike vanilla.
        if (type.equals("minecraft:set_count") || type.equals("set_count")) {
            int count = intValue(function.get("count"), context.getRandom(), 1);
            boolean add = function.has("add") && function.get("add").getAsBoolean();
            stack.setCount(add ? stack.getCount() + count : count);
        }
    }

    /** A number provider as an int: a constant, {"min","max"} uniform, or {"type": constant|uniform}. */
    private static int intValue(JsonElement e, RandomSource random, int fallback) {
        if (e == null) return fallback;
        if (e.isJsonPrimitive()) return Math.round(e.getAsFloat());
        JsonObject o = e.getAsJsonObject();
        String type = o.has("type") ? o.get("type").getAsString() : "minecraft:uniform";
        if (type.endsWith("constant")) return Math.round(o.get("value").getAsFloat());
        int min = (int) Math.floor(o.get("min").getAsFloat()), max = (int) Math.floor(o.get("max").getAsFloat());
        return max <= min ? min : min + random.nextInt(max - min + 1);
    }
}
