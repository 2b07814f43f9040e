// Stand-in for net.neoforged.neoforge.network.PacketDistributor (NeoForge 21.1): carries payloads between the
// integrated server and the client through their registered STREAM_CODEC (encode, then decode on the other side),
// not the real code.
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // Unlike NeoForge, which writes the payload to the network connection and has it handled
        // later on the receiving side, this stub encodes, decodes and handles the payload before
        // this call returns.
        deliver(true, null, payload);
        for (CustomPacketPayload p : payloads) {
            deliver(true, null, p);
        }
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        deliver(false, player, payload);
        for (CustomPacketPayload p : payloads) {
            deliver(false, player, p);
        }
    }

    /** Sends to every player of {@code level} within {@code radius} of (x, y, z), except {@code excluded}. */
    public static void sendToPlayersNear(ServerLevel level, ServerPlayer excluded, double x, double y, double z,
                                         double radius, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        for (ServerPlayer player : level.players()) {
            if (player != excluded && player.distanceToSqr(x, y, z) < radius * radius) {
                sendToPlayer(player, payload, payloads);
            }
        }
    }

    /**
     * Encodes the payload with its codec, decodes a fresh copy and runs the handler of the receiving side.
     * toServer: the receiver is the integrated server's player matching the local player; otherwise the client.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(boolean toServer, ServerPlayer target, CustomPacketPayload payload) {
        PayloadRegistrar.Registration reg = PayloadRegistrar.lookup(payload.type().id());
        if (reg == null) {
            throw new IllegalStateException("Unknown payload type " + payload.type().id() + " (not registered)");
        }
        if (toServer ? !reg.toServer() : !reg.toClient()) {
            throw new IllegalStateException("Payload " + reg.id() + " may not be sent " + (toServer ? "to the server" : "to a client"));
        }
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(server.registryAccess());
        StreamCodec codec = reg.codec();
        codec.encode(buf, payload);
        CustomPacketPayload received = (CustomPacketPayload) codec.decode(buf);
        if (buf.readableBytes() > 0) {
            throw new IllegalStateException("Packet was larger than I expected, found " + buf.readableBytes()
                    + " bytes extra whilst reading packet " + reg.id());
        }
        Player receiver;
        if (toServer) {
            Player local = Minecraft.getInstance().player;
            receiver = local == null ? null : server.getPlayerList().getPlayer(local.getUUID());
            if (receiver == null) {
                throw new IllegalStateException("No server player for the client to send " + reg.id() + " from");
            }
        } else {
            receiver = Minecraft.getInstance().player;
        }
        ((IPayloadHandler) reg.handler()).handle(received, new Context(toServer, receiver));
    }

    private record Context(boolean serverSide, Player player) implements IPayloadContext {
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            if (serverSide) return run(task);
            // The client handles received packets on its own thread, after the code that is running now.
            CompletableFuture<Void> done = new CompletableFuture<>();
            Minecraft.getInstance().execute(() -> run(task).whenComplete((v, t) -> {
                if (t == null) done.complete(null);
                else done.completeExceptionally(t);
            }));
            return done;
        }

        private static CompletableFuture<Void> run(Runnable task) {
            try {
                task.run();
                return CompletableFuture.completedFuture(null);
            } catch (Throwable t) {
                // As NeoForge does, a failing task is logged and does not reach the sender.
                System.err.println("Failed to process a synchronized task of the payload");
                t.printStackTrace();
                return CompletableFuture.failedFuture(t);
            }
        }

        @Override
        public void reply(CustomPacketPayload payload) {
            if (serverSide) {
                sendToPlayer((ServerPlayer) player, payload);
            } else {
                sendToServer(payload);
            }
        }
    }
}
