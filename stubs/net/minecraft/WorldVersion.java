// Stand-in for net.minecraft.WorldVersion (Minecraft 1.21.1): the game version and its data version, not the real code.
package net.minecraft;

public interface WorldVersion {
    /** Stand-in for net.minecraft.world.level.storage.DataVersion: the save-format number. */
    record DataVersion(int version, String series) {
        public int getVersion() { return version; }
    }

    DataVersion getDataVersion();

    String getName();
}
