// Stand-in for net.minecraft.network.RegistryFriendlyByteBuf (Minecraft 1.21.1): a FriendlyByteBuf that also
// carries the registries, not the real code.
package net.minecraft.network;

import net.minecraft.core.RegistryAccess;

/**
 * Minecraft's class only wraps a netty ByteBuf; it has no empty constructor.
 */
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    private final RegistryAccess registryAccess;

    /** A new empty buffer. */
    public RegistryFriendlyByteBuf(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
    }

    /** Wraps {@code source}, sharing its bytes. */
    public RegistryFriendlyByteBuf(FriendlyByteBuf source, RegistryAccess registryAccess) {
        super(source);
        this.registryAccess = registryAccess;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }
}
