// Stand-in for net.minecraft.world.level.storage.loot.parameters.LootContextParamSets (Minecraft 1.21.1): the vanilla context kinds, not the real code.
package net.minecraft.world.level.storage.loot.parameters;

/**
 * Sets carry only a name, not vanilla's required and optional parameters, and some vanilla sets
 * are absent.
 */
public final class LootContextParamSets {
    public static final LootContextParamSet EMPTY = new LootContextParamSet("empty");
    public static final LootContextParamSet CHEST = new LootContextParamSet("chest");
    public static final LootContextParamSet COMMAND = new LootContextParamSet("command");
    public static final LootContextParamSet FISHING = new LootContextParamSet("fishing");
    public static final LootContextParamSet ENTITY = new LootContextParamSet("entity");
    public static final LootContextParamSet GIFT = new LootContextParamSet("gift");
    public static final LootContextParamSet ARCHAEOLOGY = new LootContextParamSet("archaeology");
    public static final LootContextParamSet BLOCK = new LootContextParamSet("block");
    public static final LootContextParamSet ALL_PARAMS = new LootContextParamSet("generic");

    private LootContextParamSets() {
    }
}
