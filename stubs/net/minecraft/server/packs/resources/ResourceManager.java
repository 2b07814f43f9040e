// Stand-in for net.minecraft.server.packs.resources.ResourceManager (Minecraft 1.21.1): looks a resource up by id, not the real code.
package net.minecraft.server.packs.resources;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    Optional<Resource> getResource(ResourceLocation location);
}
