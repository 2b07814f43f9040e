// Stand-in for net.minecraft.server.packs.resources.MultiPackResourceManager (Minecraft 1.21.1): the top pack wins, then the classpath (vanilla and mod resources), not the real code.
package net.minecraft.server.packs.resources;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

public class MultiPackResourceManager implements ResourceManager {
    private final PackType type;
    private final List<PackResources> packs;

    /** Packs from bottom to top, as selected. */
    public MultiPackResourceManager(PackType type, List<PackResources> packs) {
        this.type = type;
        this.packs = List.copyOf(packs);
    }

    @Override
    public Optional<Resource> getResource(ResourceLocation location) {
        for (int i = packs.size() - 1; i >= 0; i--) {
            IoSupplier<InputStream> supplier = packs.get(i).getResource(type, location);
            if (supplier != null) return Optional.of(new Resource(packs.get(i).packId(), supplier));
        }
        // Unlike the game, which returns empty once no pack has the resource, this falls back to
        // the classpath and names the namespace as the source pack.
        String path = type.getDirectory() + "/" + location.getNamespace() + "/" + location.getPath();
        URL url = MultiPackResourceManager.class.getClassLoader().getResource(path);
        return url == null ? Optional.empty() : Optional.of(new Resource(location.getNamespace(), url::openStream));
    }
}
