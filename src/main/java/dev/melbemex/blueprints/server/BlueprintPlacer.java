/*
 * Handles a client's request to place a previously quoted blueprint. It checks, in order, that the
 * nonce matches the player's pending quote, that the quote is placeable, that the player is within
 * range, and that their balance covers the price. It then debits the player with an economy
 * console command, converts the schematic into rotated world positions and states, and hands them
 * to PlacementQueue. The pending quote is cleared once placement starts, and every outcome is
 * reported back through BlueprintPlaceResultPayload.
 */
package dev.melbemex.blueprints.server;

import dev.melbemex.blueprints.MelbemexBlueprints;
import dev.melbemex.blueprints.net.BlueprintPlacePayload;
import dev.melbemex.blueprints.net.BlueprintPlaceResultPayload;
import dev.melbemex.blueprints.schematic.SchematicData;
import dev.melbemex.blueprints.schematic.SchematicTransform;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.network.PacketDistributor;

/** Validation serveur du placement : cohérence nonce, distance, solde, puis lancement du chantier. */
public final class BlueprintPlacer {
    private static final int MAX_PLACEMENT_DISTANCE = 256;

    private BlueprintPlacer() {
    }

    public static void handlePlace(BlueprintPlacePayload payload, ServerPlayer player) {
        BlueprintUploads.PendingBlueprint pending = BlueprintUploads.getPending(player);
        // The nonce ties this request to the quote stored by BlueprintUploads. A re-upload
        // replaces the pending entry, so a stale place request fails here.
        if (pending == null || pending.nonce() != payload.nonce()) {
            sendResult(player, payload.nonce(), false,
                    "§c[Consortium] Aucun devis actif pour ce blueprint. Ré-importez le schematic.");
            return;
        }
        if (!pending.placeable()) {
            sendResult(player, payload.nonce(), false,
                    "§c[Consortium] Ce schematic contient des blocs interdits — placement refusé.");
            return;
        }
        // The origin must be within MAX_PLACEMENT_DISTANCE blocks of the player's current block
        // position.
        if (!payload.origin().closerThan(player.blockPosition(), MAX_PLACEMENT_DISTANCE)) {
            sendResult(player, payload.nonce(), false, "§c[Consortium] Trop loin du chantier (max " + MAX_PLACEMENT_DISTANCE + " blocs).");
            return;
        }

        Path serverDir = player.server.getServerDirectory();
        double balance = EconomyBridge.getBalance(player, serverDir);
        // The price is rounded up to whole units both for the balance check and for the debit. For
        // example, 12.3 becomes 13.
        long amount = (long) Math.ceil(pending.price());
        if (balance < amount) {
            sendResult(player, payload.nonce(), false,
                    String.format(Locale.FRANCE, "§c[Consortium] Fonds insuffisants : %,d $ requis, solde %,.0f $.", amount, balance));
            return;
        }

        // Débit validé -> lancement du chantier
        player.server.getCommands().performPrefixedCommand(
                player.server.createCommandSourceStack().withSuppressedOutput(),
                "eco removemoney " + player.getGameProfile().getName() + " " + amount);

        // Planning happens only after the debit command has been issued.
        List<PlacementQueue.PlannedBlock> planned = planBlocks(pending.data(), payload.origin(), payload.rotation());
        PricingConfig config = PricingConfig.load(serverDir);
        SchematicData data = pending.data();
        int rotatedSizeX = SchematicTransform.rotatedSizeX(payload.rotation(), data.sizeX, data.sizeZ);
        int rotatedSizeZ = SchematicTransform.rotatedSizeZ(payload.rotation(), data.sizeX, data.sizeZ);
        // The center is offset by half of the rotated footprint. For example, a 10x6 footprint
        // rotated by 90° becomes 6x10, giving an offset of (3, 0, 5).
        BlockPos center = payload.origin().offset(rotatedSizeX / 2, 0, rotatedSizeZ / 2);
        // The beam radius is a third of the larger horizontal side, clamped to the range 2..24. A
        // 30-wide build gives 10, and a 3-wide build gives 1, which is clamped up to 2.
        double beamRadius = Math.clamp(Math.max(rotatedSizeX, rotatedSizeZ) / 3.0, 2.0, 24.0);
        PlacementQueue.enqueue(player.serverLevel(), planned, config.placementBlocksPerTick,
                player.getUUID(), config.placementEffects, center, beamRadius);
        // Once the pending quote is removed, repeating the same place payload fails the nonce
        // check instead of debiting the player a second time.
        BlueprintUploads.clearPending(player);

        MelbemexBlueprints.LOGGER.info("Chantier lancé pour {} : {} blocs à {} (rotation {}), débit {} $",
                player.getScoreboardName(), planned.size(), payload.origin(), payload.rotation() * 90, amount);
        sendResult(player, payload.nonce(), true, String.format(Locale.FRANCE,
                "§7[Consortium] Demande enregistree. Livraison sous les meilleurs délais. §8(%,d blocs au bordereau) §c-%,d $",
                planned.size(), amount));
    }

    /** Transforme les blocs du schematic en positions/états monde, ordonnés couche par couche depuis le bas. */
    private static List<PlacementQueue.PlannedBlock> planBlocks(SchematicData data, BlockPos origin, int rotation) {
        // Each palette state is resolved and rotated once, up front, so the loop over blocks only
        // does array lookups.
        Rotation blockRotation = SchematicTransform.rotation(rotation);
        BlockState[] paletteStates = new BlockState[data.palette.size()];
        for (int i = 0; i < paletteStates.length; i++) {
            BlockState state = SchematicTransform.resolveState(data.palette.get(i));
            // Palette entries that SchematicTransform cannot resolve stay null, and their blocks
            // are dropped below.
            paletteStates[i] = state == null ? null : state.rotate(blockRotation);
        }

        List<SchematicData.BlockEntry> sorted = new ArrayList<>(data.blocks);
        // The sort is by height first, then by diagonal x+z, then by x. This builds each layer
        // outward from one corner before moving up a layer.
        sorted.sort(Comparator.comparingInt(SchematicData.BlockEntry::y)
                .thenComparingInt(b -> b.x() + b.z())
                .thenComparingInt(SchematicData.BlockEntry::x));

        List<PlacementQueue.PlannedBlock> planned = new ArrayList<>(sorted.size());
        for (SchematicData.BlockEntry block : sorted) {
            BlockState state = paletteStates[block.paletteIndex()];
            if (state == null) {
                continue; // entrée de palette non résolue : on saute
            }
            // The rotation uses the unrotated sizeX/sizeZ so that rotated coordinates stay inside
            // the footprint that starts at the origin.
            BlockPos pos = origin.offset(SchematicTransform.rotatedPos(
                    block.x(), block.y(), block.z(), rotation, data.sizeX, data.sizeZ));
            planned.add(new PlacementQueue.PlannedBlock(pos, state, block.blockEntity()));
        }
        return planned;
    }

    private static void sendResult(ServerPlayer player, int nonce, boolean success, String message) {
        PacketDistributor.sendToPlayer(player, new BlueprintPlaceResultPayload(nonce, success, message));
    }
}
