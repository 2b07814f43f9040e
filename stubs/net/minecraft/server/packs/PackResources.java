// Stand-in for net.minecraft.server.packs.PackResources (Minecraft 1.21.1): read access to the files of one pack, not the real code.
package net.minecraft.server.packs;

import java.io.InputStream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.IoSupplier;

public interface PackResources extends AutoCloseable {
    /** Null when the file is absent. */
    IoSupplier<InputStream> getRootResource(String... elements);

    /** Null when the file is absent. */
    IoSupplier<InputStream> getResource(PackType type, ResourceLocation location);

    PackLocationInfo location();

    default String packId() { return location().id(); }

    @Override
    default void close() {}
}
