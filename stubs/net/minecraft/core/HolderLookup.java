// Stand-in for net.minecraft.core.HolderLookup (Minecraft 1.21.1): registry lookups resolved through BuiltInRegistries, not the real code.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface HolderLookup<T> {

    Optional<Holder.Reference<T>> get(ResourceKey<T> key);

    default Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
        return get(key).orElseThrow(() -> new IllegalStateException("Missing element " + key));
    }

    interface RegistryLookup<T> extends HolderLookup<T> {
        ResourceKey<? extends Registry<? extends T>> key();
    }

    /** Every lookup goes to the registries known to BuiltInRegistries.byKey (vanilla and mod ones). */
    interface Provider {
        @SuppressWarnings("unchecked")
        default <T> Optional<RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
            Registry<T> registry = (Registry<T>) BuiltInRegistries.byKey(key);
            return registry == null ? Optional.empty() : Optional.of(registry.asLookup());
        }
    }
}
