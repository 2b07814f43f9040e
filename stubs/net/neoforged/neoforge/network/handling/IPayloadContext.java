// Stand-in for net.neoforged.neoforge.network.handling.IPayloadContext (NeoForge 21.1): the receiving side of a payload, not the real code.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** Server side: the sending ServerPlayer; client side: the local player. */
    Player player();

    /** The stand-in host is single-threaded: the work runs at once. */
    CompletableFuture<Void> enqueueWork(Runnable task);

    /** Sends a payload back to the other side. */
    void reply(CustomPacketPayload payload);
}
