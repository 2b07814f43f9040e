// Stand-in for net.minecraft.server.packs.PathPackResources (Minecraft 1.21.1): a pack read from a folder (any java.nio Path, e.g. a classpath folder), not the real code.
package net.minecraft.server.packs;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.resources.IoSupplier;

public class PathPackResources implements PackResources {
    private final PackLocationInfo location;
    private final Path root;

    public PathPackResources(PackLocationInfo location, Path root) {
        this.location = location;
        this.root = root;
    }

    @Override
    public IoSupplier<InputStream> getRootResource(String... elements) {
        Path path = root;
        // Elements are resolved exactly as given. The real class validates each path segment
        // before resolving it.
        for (String element : elements) path = path.resolve(element);
        return Files.isRegularFile(path) ? IoSupplier.create(path) : null;
    }

    @Override
    public IoSupplier<InputStream> getResource(PackType type, ResourceLocation location) {
        return getRootResource(type.getDirectory(), location.getNamespace(), location.getPath());
    }

    @Override
    public PackLocationInfo location() { return location; }

    public static class PathResourcesSupplier implements Pack.ResourcesSupplier {
        private final Path content;

        public PathResourcesSupplier(Path content) { this.content = content; }

        @Override
        public PackResources openPrimary(PackLocationInfo location) { return new PathPackResources(location, content); }
    }
}
