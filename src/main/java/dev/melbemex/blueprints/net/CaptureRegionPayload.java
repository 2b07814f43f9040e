/*
 * Carries a capture request as two block positions, encoded by write and decoded by the buffer
 * constructor through the stream codec.
 */
package dev.melbemex.blueprints.net;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client -> server: capture the region between the two corners. */
public record CaptureRegionPayload(BlockPos cornerA, BlockPos cornerB) implements CustomPacketPayload {

    /**
     * "melbemex:capture" identifies this payload type and must differ from every other registered
     * id.
     */
    public static final Type<CaptureRegionPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("melbemex", "capture"));
    public static final StreamCodec<FriendlyByteBuf, CaptureRegionPayload> STREAM_CODEC =
            CustomPacketPayload.codec(CaptureRegionPayload::write, CaptureRegionPayload::new);

    private CaptureRegionPayload(FriendlyByteBuf buf) {
        // The first position read becomes cornerA and the second becomes cornerB, matching the
        // order write uses.
        this(buf.readBlockPos(), buf.readBlockPos());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeBlockPos(cornerA);
        buf.writeBlockPos(cornerB);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
