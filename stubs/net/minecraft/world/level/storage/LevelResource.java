// Stand-in for net.minecraft.world.level.storage.LevelResource (Minecraft 1.21.1): well-known paths inside a world folder, not the real code.
package net.minecraft.world.level.storage;

/**
 * Only part of vanilla's set: the session lock and level.dat_old entries, for example, are absent.
 */
public class LevelResource {
    public static final LevelResource ROOT = new LevelResource(".");
    public static final LevelResource LEVEL_DATA_FILE = new LevelResource("level.dat");
    public static final LevelResource PLAYER_DATA_DIR = new LevelResource("playerdata");
    public static final LevelResource PLAYER_ADVANCEMENTS_DIR = new LevelResource("advancements");
    public static final LevelResource PLAYER_STATS_DIR = new LevelResource("stats");
    public static final LevelResource DATAPACK_DIR = new LevelResource("datapacks");
    public static final LevelResource GENERATED_DIR = new LevelResource("generated");
    public static final LevelResource ICON_FILE = new LevelResource("icon.png");

    private final String id;

    public LevelResource(String id) {
        this.id = id;
    }

    public String getId() { return id; }

    @Override
    public String toString() { return "/" + id; }
}
