/*
 * Carries an intro request as a center position, a float radius and a tick count, round-tripped
 * through the buffer constructor and the write method that the stream codec wraps.
 */
package dev.melbemex.blueprints.net;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Server -> client: start the intro around {@code center} with the given radius and duration. */
public record BlueprintIntroPayload(BlockPos center, float radius, int durationTicks) implements CustomPacketPayload {

    public static final Type<BlueprintIntroPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("melbemex", "intro"));
    public static final StreamCodec<FriendlyByteBuf, BlueprintIntroPayload> STREAM_CODEC =
            CustomPacketPayload.codec(BlueprintIntroPayload::write, BlueprintIntroPayload::new);

    private BlueprintIntroPayload(FriendlyByteBuf buf) {
        // The order here must match write: position, then float, then var-int; the var-int keeps
        // small tick counts short, so a duration of 100 takes a single byte.
        this(buf.readBlockPos(), buf.readFloat(), buf.readVarInt());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeBlockPos(center);
        buf.writeFloat(radius);
        buf.writeVarInt(durationTicks);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
