// Stand-in for net.minecraft.server.packs.repository.PackSource (Minecraft 1.21.1): where a pack came from, not the real code.
package net.minecraft.server.packs.repository;

public interface PackSource {
    PackSource BUILT_IN = new PackSource() {};
}
