/*
 * Opens an upload by sending a nonce, the number of chunk payloads that follow and their total
 * compressed size, as three var-ints in a fixed order.
 */
package dev.melbemex.blueprints.net;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Client -> server: opens an upload, announcing how many chunks follow and the
 * compressed size.
 */
public record BlueprintUploadBeginPayload(int nonce, int chunkCount, int compressedSize)
        implements CustomPacketPayload {

    public static final Type<BlueprintUploadBeginPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("melbemex", "upload_begin"));
    public static final StreamCodec<FriendlyByteBuf, BlueprintUploadBeginPayload> STREAM_CODEC =
            CustomPacketPayload.codec(BlueprintUploadBeginPayload::write, BlueprintUploadBeginPayload::new);

    private BlueprintUploadBeginPayload(FriendlyByteBuf buf) {
        // The three var-ints are read as nonce, chunk count and compressed size, matching write;
        // because all three share one type, a reversal on either side would swap values without
        // any decoding error.
        this(buf.readVarInt(), buf.readVarInt(), buf.readVarInt());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeVarInt(nonce);
        buf.writeVarInt(chunkCount);
        buf.writeVarInt(compressedSize);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
