/*
 * Carries a build progress update as a head position and a completion flag, turned into bytes by
 * write and back by the private buffer constructor that the stream codec wraps.
 */
package dev.melbemex.blueprints.net;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Server -> client: the current build head position, and whether the build
 * is done.
 */
public record BlueprintBuildPayload(BlockPos head, boolean done) implements CustomPacketPayload {

    /**
     * The "melbemex:build_head" id names this payload on the wire, so no other registered payload
     * may reuse it.
     */
    public static final Type<BlueprintBuildPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("melbemex", "build_head"));
    public static final StreamCodec<FriendlyByteBuf, BlueprintBuildPayload> STREAM_CODEC =
            CustomPacketPayload.codec(BlueprintBuildPayload::write, BlueprintBuildPayload::new);

    private BlueprintBuildPayload(FriendlyByteBuf buf) {
        // Fields are read in the same order write emits them, position then boolean; changing the
        // order on one side only would misread the packet.
        this(buf.readBlockPos(), buf.readBoolean());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeBlockPos(head);
        buf.writeBoolean(done);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
