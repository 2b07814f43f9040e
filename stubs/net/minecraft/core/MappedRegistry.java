// Stand-in for net.minecraft.core.MappedRegistry (Minecraft 1.21.1): the plain Registry under its implementation name, not the real code.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public class MappedRegistry<T> extends Registry<T> {
    /** The lifecycle (com.mojang.serialization.Lifecycle) is accepted and ignored. */
    public MappedRegistry(ResourceKey<? extends Registry<T>> key, Object lifecycle) { super(key); }

    /**
     * The intrusive-holder flag is ignored as well.
     */
    public MappedRegistry(ResourceKey<? extends Registry<T>> key, Object lifecycle, boolean hasIntrusiveHolders) { super(key); }
}
