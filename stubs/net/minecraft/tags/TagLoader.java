// Stand-in for net.minecraft.tags.TagLoader (Minecraft 1.21.1): resolves tag members from data/<ns>/tags/<registry>/<path>.json
// on the classpath (all copies merged, "replace" honoured, "#" includes followed) on top of a few built-in vanilla entries, not the real code.
package net.minecraft.tags;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class TagLoader {
    private static final Map<String, List<String>> BUILTIN = new HashMap<>();
    private static final Map<TagKey<?>, Set<ResourceLocation>> CACHE = new HashMap<>();

    static {
        String stones = "stone granite polished_granite diorite andesite deepslate cobbled_deepslate cobblestone mossy_cobblestone"
                + " bricks stone_bricks smooth_stone sandstone terracotta white_concrete gray_concrete quartz_block netherrack"
                + " obsidian cobblestone_stairs stone_brick_stairs stone_slab cobblestone_slab stone_brick_slab bedrock";
        String ores = "coal_ore deepslate_coal_ore iron_ore deepslate_iron_ore copper_ore deepslate_copper_ore gold_ore"
                + " deepslate_gold_ore redstone_ore deepslate_redstone_ore lapis_ore deepslate_lapis_ore diamond_ore"
                + " deepslate_diamond_ore emerald_ore deepslate_emerald_ore nether_quartz_ore nether_gold_ore";
        String metals = "coal_block iron_block copper_block gold_block diamond_block emerald_block lapis_block redstone_block"
                + " netherite_block raw_iron_block raw_copper_block raw_gold_block ancient_debris";
        block("mineable/pickaxe", stones + " " + ores + " " + metals);
        block("mineable/axe", "#logs #planks oak_stairs oak_slab chest crafting_table bookshelf");
        block("mineable/shovel", "dirt coarse_dirt grass_block sand red_sand gravel clay");
        block("mineable/hoe", "hay_block #leaves");
        block("sword_efficient", "#leaves");
        block("needs_stone_tool", "iron_ore deepslate_iron_ore copper_ore deepslate_copper_ore lapis_ore deepslate_lapis_ore"
                + " iron_block copper_block lapis_block raw_iron_block raw_copper_block");
        block("needs_iron_tool", "diamond_ore deepslate_diamond_ore emerald_ore deepslate_emerald_ore gold_ore deepslate_gold_ore"
                + " redstone_ore deepslate_redstone_ore diamond_block emerald_block gold_block raw_gold_block");
        block("needs_diamond_tool", "obsidian ancient_debris netherite_block");
        block("incorrect_for_wooden_tool", "#needs_diamond_tool #needs_iron_tool #needs_stone_tool");
        block("incorrect_for_gold_tool", "#needs_diamond_tool #needs_iron_tool #needs_stone_tool");
        block("incorrect_for_stone_tool", "#needs_diamond_tool #needs_iron_tool");
        block("incorrect_for_iron_tool", "#needs_diamond_tool");
        block("incorrect_for_diamond_tool", "");
        block("incorrect_for_netherite_tool", "");
        block("logs", "oak_log spruce_log birch_log");
        block("planks", "oak_planks spruce_planks birch_planks");
        block("leaves", "oak_leaves");
        block("wool", "white_wool");
        block("dirt", "dirt coarse_dirt grass_block");
        block("sand", "sand red_sand");
        block("base_stone_overworld", "stone granite diorite andesite deepslate");
        block("stairs", "oak_stairs cobblestone_stairs stone_brick_stairs");
        block("slabs", "oak_slab stone_slab cobblestone_slab stone_brick_slab");
        add(Registries.BLOCK, "c:ores", ores);
        item("logs", "oak_log spruce_log birch_log");
        item("planks", "oak_planks spruce_planks birch_planks");
        item("wool", "white_wool");
        item("coals", "coal charcoal");
        item("stone_tool_materials", "cobblestone cobbled_deepslate");
        add(Registries.ITEM, "c:ores", ores);
        add(Registries.ITEM, "c:ingots", "iron_ingot gold_ingot copper_ingot netherite_ingot");
        add(Registries.ITEM, "c:gems", "diamond emerald lapis_lazuli quartz");
    }

    private TagLoader() {
    }

    private static void block(String path, String entries) { add(Registries.BLOCK, "minecraft:" + path, entries); }

    private static void item(String path, String entries) { add(Registries.ITEM, "minecraft:" + path, entries); }

    private static void add(ResourceKey<? extends Registry<?>> registry, String tag, String entries) {
        List<String> list = new ArrayList<>();
        for (String entry : entries.trim().split(" +")) {
            if (entry.isEmpty()) continue;
            boolean isTag = entry.startsWith("#");
            String id = isTag ? entry.substring(1) : entry;
            list.add((isTag ? "#" : "") + (id.contains(":") ? id : "minecraft:" + id));
        }
        BUILTIN.put(registry.location() + "|" + tag, list);
    }

    public static boolean contains(TagKey<?> tag, ResourceLocation id) { return resolve(tag).contains(id); }

    /** The ids in the tag, nested tags expanded, in declaration order. */
    public static synchronized Set<ResourceLocation> resolve(TagKey<?> tag) {
        Set<ResourceLocation> members = CACHE.get(tag);
        if (members == null) {
            members = Collections.unmodifiableSet(collect(tag.registry(), tag.location(), new HashSet<>()));
            CACHE.put(tag, members);
        }
        return members;
    }

    /** Forgets resolved tags so the next lookup reads the data again. */
    public static synchronized void reload() { CACHE.clear(); }

    private static Set<ResourceLocation> collect(ResourceKey<? extends Registry<?>> registry, ResourceLocation tag, Set<ResourceLocation> visiting) {
        Set<ResourceLocation> out = new LinkedHashSet<>();
        if (!visiting.add(tag)) return out;
        // The built-in entries are the base that classpath files extend, and a replace file clears
        // them too; the game's vanilla tags come only from data files.
        List<String> entries = new ArrayList<>(BUILTIN.getOrDefault(registry.location() + "|" + tag, List.of()));
        String path = "data/" + tag.getNamespace() + "/" + Registries.tagsDirPath(registry) + "/" + tag.getPath() + ".json";
        try {
            Enumeration<URL> urls = TagLoader.class.getClassLoader().getResources(path);
            while (urls.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) entries.clear();
                    for (JsonElement value : json.getAsJsonArray("values")) {
                        // The id of an object entry is read but its required flag is ignored, so
                        // optional entries are always added, unlike the game.
                        entries.add(value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString());
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            System.err.println("Couldn't read tag " + tag + " from " + path + ": " + e);
        }
        // Neither element ids nor nested tags are checked for existence, so unknown ids are kept
        // and unknown tags add nothing; the game fails a tag with a missing required reference.
        for (String entry : entries) {
            if (entry.startsWith("#")) out.addAll(collect(registry, ResourceLocation.parse(entry.substring(1)), visiting));
            else out.add(ResourceLocation.parse(entry));
        }
        visiting.remove(tag);
        return out;
    }
}
