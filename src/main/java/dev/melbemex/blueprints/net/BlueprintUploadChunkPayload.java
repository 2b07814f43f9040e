/*
 * Carries one indexed slice of upload bytes under a nonce, with the array length on decode capped
 * by MAX_CHUNK_BYTES.
 */
package dev.melbemex.blueprints.net;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client -> server: one slice of an upload. */
public record BlueprintUploadChunkPayload(int nonce, int index, byte[] data) implements CustomPacketPayload {

    /** Per-chunk byte cap. Matches the stream codec's limit on {@link #data()}. */
    public static final int MAX_CHUNK_BYTES = 30_000;

    public static final Type<BlueprintUploadChunkPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("melbemex", "upload_chunk"));
    public static final StreamCodec<FriendlyByteBuf, BlueprintUploadChunkPayload> STREAM_CODEC =
            CustomPacketPayload.codec(BlueprintUploadChunkPayload::write, BlueprintUploadChunkPayload::new);

    private BlueprintUploadChunkPayload(FriendlyByteBuf buf) {
        // readByteArray with MAX_CHUNK_BYTES rejects any incoming array longer than 30,000 bytes
        // during decoding, so a sender has to split data into slices no larger than that.
        this(buf.readVarInt(), buf.readVarInt(), buf.readByteArray(MAX_CHUNK_BYTES));
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeVarInt(nonce);
        buf.writeVarInt(index);
        // writeByteArray puts a var-int length ahead of the bytes, and the reader checks that
        // length against the cap.
        buf.writeByteArray(data);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
