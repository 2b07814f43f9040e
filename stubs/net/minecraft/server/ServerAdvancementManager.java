// Stand-in for net.minecraft.server.ServerAdvancementManager (Minecraft 1.21.1): the known advancements: the common
// vanilla ids, plus any id made known by the host (e.g. /advancement grant), not the real code.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    private static final String[] VANILLA = {
            "story/root", "story/mine_stone", "story/upgrade_tools", "story/smelt_iron", "story/obtain_armor",
            "story/lava_bucket", "story/iron_tools", "story/deflect_arrow", "story/form_obsidian", "story/mine_diamond",
            "story/enter_the_nether", "story/shiny_gear", "story/enchant_item", "story/cure_zombie_villager",
            "story/follow_ender_eye", "story/enter_the_end",
            "nether/root", "nether/find_fortress", "nether/obtain_blaze_rod", "nether/obtain_ancient_debris",
            "nether/netherite_armor", "end/root", "end/kill_dragon",
            "adventure/root", "adventure/kill_a_mob", "adventure/trade", "adventure/sleep_in_bed",
            "husbandry/root", "husbandry/plant_seed", "husbandry/breed_an_animal"};

    private final Map<ResourceLocation, AdvancementHolder> advancements = new LinkedHashMap<>();

    public ServerAdvancementManager() {
        for (String path : VANILLA) getOrCreate(ResourceLocation.withDefaultNamespace(path));
    }

    /** The advancement with this id, or null when unknown. */
    public AdvancementHolder get(ResourceLocation id) {
        return advancements.get(id);
    }

    /** Stand-in helper: the advancement with this id, made known (one criterion "requirement") if it was not. */
    public AdvancementHolder getOrCreate(ResourceLocation id) {
        return advancements.computeIfAbsent(id, key -> new AdvancementHolder(key, Advancement.simple()));
    }
}
