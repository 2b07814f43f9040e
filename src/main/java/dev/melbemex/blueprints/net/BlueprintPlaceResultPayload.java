/*
 * Returns a placement outcome as a nonce, a success flag and a message string, encoded by write
 * and decoded by the buffer constructor through the stream codec.
 */
package dev.melbemex.blueprints.net;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Server -> client: whether the placement succeeded, with a message. */
public record BlueprintPlaceResultPayload(int nonce, boolean success, String message) implements CustomPacketPayload {

    public static final Type<BlueprintPlaceResultPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("melbemex", "place_result"));
    public static final StreamCodec<FriendlyByteBuf, BlueprintPlaceResultPayload> STREAM_CODEC =
            CustomPacketPayload.codec(BlueprintPlaceResultPayload::write, BlueprintPlaceResultPayload::new);

    private BlueprintPlaceResultPayload(FriendlyByteBuf buf) {
        // Mirrors write's order of var-int, boolean and UTF string; readUtf applies the buffer's
        // default string length limit, so a longer message fails to decode instead of being cut
        // short.
        this(buf.readVarInt(), buf.readBoolean(), buf.readUtf());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeVarInt(nonce);
        buf.writeBoolean(success);
        buf.writeUtf(message);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
