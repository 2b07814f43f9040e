/*
 * Carries a placement request as a nonce, an origin and a rotation, encoded field by field by
 * write and decoded by the buffer constructor through the stream codec.
 */
package dev.melbemex.blueprints.net;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client -> server: place the blueprint for this {@code nonce} at {@code origin} with the given rotation. */
public record BlueprintPlacePayload(int nonce, BlockPos origin, int rotation) implements CustomPacketPayload {

    public static final Type<BlueprintPlacePayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("melbemex", "place"));
    public static final StreamCodec<FriendlyByteBuf, BlueprintPlacePayload> STREAM_CODEC =
            CustomPacketPayload.codec(BlueprintPlacePayload::write, BlueprintPlacePayload::new);

    private BlueprintPlacePayload(FriendlyByteBuf buf) {
        // Reads the nonce, origin and rotation in exactly the order write sends them; both ints
        // are var-ints, so a rotation such as 3 takes one byte while any negative value takes
        // five.
        this(buf.readVarInt(), buf.readBlockPos(), buf.readVarInt());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeVarInt(nonce);
        buf.writeBlockPos(origin);
        buf.writeVarInt(rotation);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
