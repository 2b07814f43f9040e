// Stand-in for net.minecraft.world.level.storage.loot.predicates.LootItemCondition (Minecraft 1.21.1 / NeoForge 21.1): a
// loot condition read from its JSON form ({"condition": id, ...}), the common vanilla ones evaluated (others count as true), not the real code.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

@FunctionalInterface
public interface LootItemCondition extends Predicate<LootContext> {
    Codec<LootItemCondition> DIRECT_CODEC = Codec.of(
            json -> json.isJsonObject() && json.getAsJsonObject().has("condition")
                    ? DataResult.success(fromJson(json.getAsJsonObject()))
                    : DataResult.error(() -> "Not a loot condition: " + json),
            condition -> condition instanceof Json j ? DataResult.success(j.json()) : DataResult.error(() -> "Condition has no JSON form"));

    static LootItemCondition fromJson(JsonObject json) { return new Json(json); }

    /** A condition kept in its JSON form and evaluated against the context when tested. */
    record Json(JsonObject json) implements LootItemCondition {
        private static final Set<String> WARNED = new HashSet<>();

        @Override
        public boolean test(LootContext context) { return check(json, context); }

        static boolean check(JsonObject json, LootContext ctx) {
            String type = id(json.get("condition").getAsString());
            switch (type) {
                case "minecraft:random_chance":
                    return ctx.getRandom().nextFloat() < number(json.get("chance"), 1.0F);
                case "minecraft:inverted":
                    return !check(json.getAsJsonObject("term"), ctx);
                case "minecraft:any_of", "minecraft:alternative":
                    for (JsonElement term : json.getAsJsonArray("terms")) if (check(term.getAsJsonObject(), ctx)) return true;
                    return false;
                case "minecraft:all_of":
                    for (JsonElement term : json.getAsJsonArray("terms")) if (!check(term.getAsJsonObject(), ctx)) return false;
                    return true;
                case "minecraft:survives_explosion":
                    // This stub always passes survives_explosion, while Minecraft passes it only
                    // with probability 1 divided by the explosion radius whenever an explosion
                    // radius is in the context.
                    return true;
                case "minecraft:match_tool":
                    return matchTool(json.getAsJsonObject("predicate"), ctx.getParamOrNull(LootContextParams.TOOL));
                case "neoforge:loot_table_id":
                    return ResourceLocation.parse(json.get("loot_table_id").getAsString()).equals(ctx.getQueriedLootTableId());
                default:
                    synchronized (WARNED) {
                        if (WARNED.add(type)) System.err.println("[loot] condition " + type + " is not evaluated by this host; treated as true");
                    }
                    return true;
            }
        }

        private static String id(String s) { return s.contains(":") ? s : "minecraft:" + s; }

        private static float number(JsonElement e, float fallback) {
            if (e == null) return fallback;
            if (e.isJsonPrimitive()) return e.getAsFloat();
            JsonObject o = e.getAsJsonObject();
            // A uniform {min, max} chance is replaced by its midpoint rather than sampled on each
            // test, and any other number provider falls back to the given default.
            return o.has("value") ? o.get("value").getAsFloat() : o.has("min") ? (o.get("min").getAsFloat() + o.get("max").getAsFloat()) / 2 : fallback;
        }

        /** Only the "items" part of an item predicate is checked; component or enchantment predicates (silk touch) fail. */
        private static boolean matchTool(JsonObject predicate, ItemStack tool) {
            if (predicate == null) return true;
            if (tool == null || tool.isEmpty()) return false;
            if (predicate.has("predicates") || predicate.has("enchantments") || predicate.has("components")) return false;
            if (!predicate.has("items")) return true;
            ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(tool.getItem());
            JsonElement items = predicate.get("items");
            JsonArray list = new JsonArray();
            if (items.isJsonArray()) list = items.getAsJsonArray();
            else list.add(items);
            for (JsonElement item : list) {
                String s = item.getAsString();
                if (s.startsWith("#") ? TagLoader.contains(TagKey.create(Registries.ITEM, ResourceLocation.parse(s.substring(1))), itemId)
                        : ResourceLocation.parse(s).equals(itemId)) return true;
            }
            return false;
        }
    }
}
