// Stand-in for net.minecraft.core.RegistryAccess (Minecraft 1.21.1): access to every registry through BuiltInRegistries, not the real code.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    /** Stand-in: not empty, it sees every registry (there are no data-pack registries here). */
    Frozen EMPTY = new Frozen() {
    };

    default <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
        return Optional.ofNullable(BuiltInRegistries.byKey(key));
    }

    interface Frozen extends RegistryAccess {
    }
}
