/*
 * Sends a schematic to the server as one begin packet followed by numbered chunk packets. The
 * schematic is compressed to bytes first. A fresh nonce tags all packets of one upload so the
 * receiver can group them. The begin packet announces the chunk count and total byte length, and
 * the method returns the nonce to the caller.
 */
package dev.melbemex.blueprints.client;

import dev.melbemex.blueprints.net.BlueprintUploadBeginPayload;
import dev.melbemex.blueprints.net.BlueprintUploadChunkPayload;
import dev.melbemex.blueprints.net.SchematicCodec;
import dev.melbemex.blueprints.schematic.SchematicData;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import net.neoforged.neoforge.network.PacketDistributor;

/** Envoie un schéma compressé au serveur en plusieurs paquets. */
public final class BlueprintUploadSender {
    /**
     * The shared counter starts at 1 and getAndIncrement is atomic, so concurrent sends still get
     * distinct nonces.
     */
    private static final AtomicInteger NONCE = new AtomicInteger(1);

    private BlueprintUploadSender() {}

    /** Retourne le nonce utilisé pour cet envoi. */
    public static int send(SchematicData data) throws IOException {
        byte[] bytes = SchematicCodec.toCompressedBytes(data);
        int nonce = NONCE.getAndIncrement();
        int chunkSize = BlueprintUploadChunkPayload.MAX_CHUNK_BYTES;
        // Ceiling division: 2500 bytes with a 1000-byte chunk size give 3 chunks, the last holding
        // 500 bytes. Zero bytes give 0 chunks, so only the begin packet is sent.
        int total = (bytes.length + chunkSize - 1) / chunkSize;
        // The begin packet goes before every chunk, which carry indices 0 to total-1.
        PacketDistributor.sendToServer(new BlueprintUploadBeginPayload(nonce, total, bytes.length));
        for (int i = 0; i < total; i++) {
            int from = i * chunkSize;
            int to = Math.min(bytes.length, from + chunkSize);
            PacketDistributor.sendToServer(new BlueprintUploadChunkPayload(nonce, i, Arrays.copyOfRange(bytes, from, to)));
        }
        return nonce;
    }
}
