// Stand-in for net.minecraft.server.packs.repository.BuiltInPackSource (Minecraft 1.21.1): only the fromName helper, not the real code.
package net.minecraft.server.packs.repository;

import java.util.function.Function;

import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;

public abstract class BuiltInPackSource implements RepositorySource {
    public static Pack.ResourcesSupplier fromName(Function<PackLocationInfo, PackResources> onName) {
        return onName::apply;
    }
}
