/*
 * Reassembles schematic uploads that arrive in chunks and turns each finished upload into a priced
 * quote. handleBegin allocates a buffer sized by the client. handleChunk copies each chunk at a
 * fixed stride and validates it, and once all chunks have arrived it calls finishUpload.
 * finishUpload decodes and prices the schematic, stores a PendingBlueprint, and sends the quote.
 * Both maps are keyed by player UUID and cleared on logout. BlueprintPlacer reads and clears
 * PENDING when the player confirms placement.
 */
package dev.melbemex.blueprints.server;

import dev.melbemex.blueprints.MelbemexBlueprints;
import dev.melbemex.blueprints.net.BlueprintQuotePayload;
import dev.melbemex.blueprints.net.BlueprintUploadBeginPayload;
import dev.melbemex.blueprints.net.BlueprintUploadChunkPayload;
import dev.melbemex.blueprints.net.SchematicCodec;
import dev.melbemex.blueprints.schematic.SchematicData;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Réassemblage des uploads de schematic et exécution du pricing à leur
 * réception. Produit un "devis" (le blueprint reste pending jusqu'à
 * confirmation du placement).
 */
@EventBusSubscriber(modid = "melbemex")
public final class BlueprintUploads {
    /**
     * These caps bound the memory a single begin payload can make the server allocate.
     */
    private static final int MAX_CHUNKS = 8192;
    private static final int MAX_COMPRESSED_BYTES = 128 * 1024 * 1024;

    /**
     * The received flags track which chunk indices have arrived, so duplicates and completion can
     * both be detected.
     */
    private record Assembly(int nonce, byte[] data, int chunkCount, boolean[] received) {
    }

    public record PendingBlueprint(int nonce, SchematicData data, double price, boolean placeable) {
    }

    private static final Map<UUID, Assembly> ASSEMBLING = new ConcurrentHashMap<>();
    private static final Map<UUID, PendingBlueprint> PENDING = new ConcurrentHashMap<>();

    private BlueprintUploads() {
    }

    public static PendingBlueprint getPending(ServerPlayer player) {
        return PENDING.get(player.getUUID());
    }

    public static void clearPending(ServerPlayer player) {
        PENDING.remove(player.getUUID());
    }

    public static void handleBegin(BlueprintUploadBeginPayload payload, ServerPlayer player) {
        if (payload.chunkCount() <= 0 || payload.chunkCount() > MAX_CHUNKS
                || payload.compressedSize() <= 0 || payload.compressedSize() > MAX_COMPRESSED_BYTES) {
            sendError(player, payload.nonce(), "Upload refusé : schematic trop volumineux.");
            return;
        }
        // A new begin replaces any upload already in progress for this player, and that earlier
        // upload's chunks are then ignored by the nonce check.
        ASSEMBLING.put(player.getUUID(), new Assembly(payload.nonce(),
                new byte[payload.compressedSize()], payload.chunkCount(), new boolean[payload.chunkCount()]));
    }

    public static void handleChunk(BlueprintUploadChunkPayload payload, ServerPlayer player) {
        Assembly assembly = ASSEMBLING.get(player.getUUID());
        if (assembly == null || assembly.nonce() != payload.nonce()) {
            return; // chunk orphelin ou d'une session annulée
        }
        // An out-of-range or duplicate chunk index discards the whole upload instead of
        // overwriting data.
        if (payload.index() < 0 || payload.index() >= assembly.chunkCount() || assembly.received()[payload.index()]) {
            ASSEMBLING.remove(player.getUUID());
            sendError(player, payload.nonce(), "Upload corrompu (chunk inattendu).");
            return;
        }
        // Each chunk lands at index × MAX_CHUNK_BYTES. This assumes every chunk except the last is
        // exactly full-size, and any chunk that would run past the declared size aborts the
        // upload.
        int offset = payload.index() * BlueprintUploadChunkPayload.MAX_CHUNK_BYTES;
        if (offset + payload.data().length > assembly.data().length) {
            ASSEMBLING.remove(player.getUUID());
            sendError(player, payload.nonce(), "Upload corrompu (dépassement).");
            return;
        }
        System.arraycopy(payload.data(), 0, assembly.data(), offset, payload.data().length);
        assembly.received()[payload.index()] = true;

        // Completion is checked by scanning every flag after each chunk arrives.
        for (boolean received : assembly.received()) {
            if (!received) {
                return; // encore des chunks manquants
            }
        }
        // The assembly is removed before decoding, so a late chunk for this nonce is ignored.
        ASSEMBLING.remove(player.getUUID());
        finishUpload(assembly, player);
    }

    /**
     * config.maxBlocks is passed to the decoder as a limit. Any decode exception is reported back
     * to the player as a rejection, and no quote is stored in that case.
     */
    private static void finishUpload(Assembly assembly, ServerPlayer player) {
        Path serverDir = player.server.getServerDirectory();
        PricingConfig config = PricingConfig.load(serverDir);
        SchematicData data;
        try {
            data = SchematicCodec.fromCompressedBytes(assembly.data(), config.maxBlocks);
        } catch (Exception e) {
            MelbemexBlueprints.LOGGER.warn("Upload de {} rejeté : {}", player.getScoreboardName(), e.getMessage());
            sendError(player, assembly.nonce(), "Schematic rejeté : " + e.getMessage());
            return;
        }
        PricingService.Quote quote = PricingService.quote(data, config, serverDir);
        double balance = EconomyBridge.getBalance(player, serverDir);
        // A quote that contains banned blocks is still stored and sent. It is only marked
        // unplaceable, and BlueprintPlacer refuses it.
        boolean placeable = quote.bannedBlocks().isEmpty();
        PENDING.put(player.getUUID(), new PendingBlueprint(assembly.nonce(), data, quote.price(), placeable));

        MelbemexBlueprints.LOGGER.info("Devis pour {} : {} ({} blocs, {} types au prix défaut, {} inconnus, interdits : {})",
                player.getScoreboardName(), quote.price(), data.totalBlocks(), quote.unpricedTypes(),
                quote.unknownTypes(), quote.bannedBlocks());
        PacketDistributor.sendToPlayer(player, new BlueprintQuotePayload(assembly.nonce(), quote.price(),
                balance, quote.unpricedTypes(), quote.unknownTypes(), quote.bannedBlocks(), ""));
    }

    /**
     * Errors reuse the quote payload, with a zero price and balance and a non-empty message.
     */
    private static void sendError(ServerPlayer player, int nonce, String message) {
        PacketDistributor.sendToPlayer(player,
                new BlueprintQuotePayload(nonce, 0, 0, 0, 0, List.of(), message));
    }

    @SubscribeEvent
    static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        ASSEMBLING.remove(event.getEntity().getUUID());
        PENDING.remove(event.getEntity().getUUID());
    }
}
