// Stand-in for net.neoforged.neoforge.network.registration.PayloadRegistrar (NeoForge 21.1): records each payload
// type's stream codec, handler and direction for PacketDistributor, not the real code.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    /** One registered payload type. {@code toServer}/{@code toClient}: the directions it may travel. */
    public record Registration(ResourceLocation id, String version, StreamCodec<? super RegistryFriendlyByteBuf, ?> codec,
                               IPayloadHandler<?> handler, boolean toServer, boolean toClient) {
    }

    private static final Map<ResourceLocation, Registration> REGISTERED = new HashMap<>();

    private final String version;
    private final boolean optional;

    public PayloadRegistrar(String version) {
        this(version, false);
    }

    private PayloadRegistrar(String version, boolean optional) {
        this.version = version;
        // The version and the optional flag are stored but never compared with the other side,
        // unlike NeoForge, which checks them when a connection is negotiated.
        this.optional = optional;
    }

    /** Looks up a registered payload type; null when unknown. */
    public static Registration lookup(ResourceLocation id) {
        return REGISTERED.get(id);
    }

    public PayloadRegistrar optional() {
        return new PayloadRegistrar(version, true);
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> reader, IPayloadHandler<T> handler) {
        return add(type, reader, handler, true, false);
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> reader, IPayloadHandler<T> handler) {
        return add(type, reader, handler, false, true);
    }

    private PayloadRegistrar add(CustomPacketPayload.Type<?> type, StreamCodec<? super RegistryFriendlyByteBuf, ?> codec,
                                 IPayloadHandler<?> handler, boolean toServer, boolean toClient) {
        if (REGISTERED.putIfAbsent(type.id(), new Registration(type.id(), version, codec, handler, toServer, toClient)) != null) {
            throw new IllegalArgumentException("Payload " + type.id() + " is already registered");
        }
        return this;
    }
}
