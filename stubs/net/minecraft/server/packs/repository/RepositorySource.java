// Stand-in for net.minecraft.server.packs.repository.RepositorySource (Minecraft 1.21.1): a pack finder, not the real code.
package net.minecraft.server.packs.repository;

import java.util.function.Consumer;

@FunctionalInterface
public interface RepositorySource {
    void loadPacks(Consumer<Pack> onLoad);
}
