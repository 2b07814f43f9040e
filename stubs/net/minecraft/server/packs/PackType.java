// Stand-in for net.minecraft.server.packs.PackType (Minecraft 1.21.1): client assets or server data, with their folder, not the real code.
package net.minecraft.server.packs;

public enum PackType {
    CLIENT_RESOURCES("assets"),
    SERVER_DATA("data");

    private final String directory;

    PackType(String directory) { this.directory = directory; }

    public String getDirectory() { return directory; }
}
