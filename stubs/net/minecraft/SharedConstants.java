// Stand-in for net.minecraft.SharedConstants (Minecraft 1.21.1): the current version (1.21.1, data version
// 3955), not the real code.
package net.minecraft;

public final class SharedConstants {
    public static final int WORLD_VERSION = 3955;
    public static final String VERSION_STRING = "1.21.1";

    /**
     * Fixed here; Minecraft instead detects its version from the bundled version.json.
     */
    private static final WorldVersion CURRENT = new WorldVersion() {
        private final DataVersion dataVersion = new DataVersion(WORLD_VERSION, "main");

        @Override public DataVersion getDataVersion() { return dataVersion; }
        @Override public String getName() { return VERSION_STRING; }
    };

    private SharedConstants() {
    }

    public static WorldVersion getCurrentVersion() {
        return CURRENT;
    }
}
