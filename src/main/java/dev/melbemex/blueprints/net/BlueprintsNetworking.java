/*
 * Registers fifteen payload types with their stream codecs and handlers, split into
 * client-to-server requests and server-to-client replies. Each handler defers its work with
 * enqueueWork so that it runs on the main game thread rather than the network thread. Server-bound
 * handlers then check that the sender is a ServerPlayer before passing the payload to the upload,
 * placement, capture, shop or quest code. Client-bound handlers forward the payload whole to the
 * matching client handler class.
 */
package dev.melbemex.blueprints.net;

import dev.melbemex.blueprints.capture.RegionCapture;
import dev.melbemex.blueprints.client.ClientBuildHandler;
import dev.melbemex.blueprints.client.ClientIntroHandler;
import dev.melbemex.blueprints.client.ClientPlaceResultHandler;
import dev.melbemex.blueprints.client.ClientQuestBook;
import dev.melbemex.blueprints.client.ClientQuestState;
import dev.melbemex.blueprints.client.ClientQuoteHandler;
import dev.melbemex.blueprints.client.ClientShopHandler;
import dev.melbemex.blueprints.quests.QuestManager;
import dev.melbemex.blueprints.quests.QuestSync;
import dev.melbemex.blueprints.server.BlueprintPlacer;
import dev.melbemex.blueprints.server.BlueprintUploads;
import dev.melbemex.blueprints.shop.ShopManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Receives the payload registration event; the private constructor keeps the class from being
 * instantiated.
 */
@EventBusSubscriber(modid = "melbemex")
public final class BlueprintsNetworking {

    private BlueprintsNetworking() {
    }

    @SubscribeEvent
    static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        // The "1" is the network version shared by every payload registered below; client and
        // server compare it, so any change to a payload's field layout calls for a new value so
        // mismatched sides are not paired.
        final PayloadRegistrar registrar = event.registrar("1");

        registrar.playToServer(
                BlueprintUploadBeginPayload.TYPE,
                BlueprintUploadBeginPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> {
                    final Player player = context.player();
                    if (player instanceof ServerPlayer serverPlayer) {
                        BlueprintUploads.handleBegin(payload, serverPlayer);
                    }
                }));
        registrar.playToServer(
                BlueprintUploadChunkPayload.TYPE,
                BlueprintUploadChunkPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> {
                    final Player player = context.player();
                    if (player instanceof ServerPlayer serverPlayer) {
                        BlueprintUploads.handleChunk(payload, serverPlayer);
                    }
                }));
        registrar.playToServer(
                BlueprintPlacePayload.TYPE,
                BlueprintPlacePayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> {
                    final Player player = context.player();
                    if (player instanceof ServerPlayer serverPlayer) {
                        BlueprintPlacer.handlePlace(payload, serverPlayer);
                    }
                }));
        registrar.playToServer(
                CaptureRegionPayload.TYPE,
                CaptureRegionPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> {
                    final Player player = context.player();
                    if (player instanceof ServerPlayer serverPlayer) {
                        // The corners are passed straight from the payload to RegionCapture
                        // together with the sending player.
                        RegionCapture.capture(serverPlayer, payload.cornerA(), payload.cornerB());
                    }
                }));

        // Client-bound payloads need no player check; each one is handed whole to its client
        // handler on the main thread.
        registrar.playToClient(
                BlueprintQuotePayload.TYPE,
                BlueprintQuotePayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> ClientQuoteHandler.handle(payload)));
        registrar.playToClient(
                BlueprintPlaceResultPayload.TYPE,
                BlueprintPlaceResultPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> ClientPlaceResultHandler.handle(payload)));
        registrar.playToClient(
                BlueprintIntroPayload.TYPE,
                BlueprintIntroPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> ClientIntroHandler.handle(payload)));
        registrar.playToClient(
                BlueprintBuildPayload.TYPE,
                BlueprintBuildPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> ClientBuildHandler.handle(payload)));
        // Shop transactions follow the same pattern as the blueprint requests: they are deferred
        // to the main thread and passed to ShopManager only for a server player.
        registrar.playToServer(
                ShopTransactionPayload.TYPE,
                ShopTransactionPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> {
                    final Player player = context.player();
                    if (player instanceof ServerPlayer serverPlayer) {
                        ShopManager.handleTransaction(payload, serverPlayer);
                    }
                }));
        registrar.playToClient(
                ShopOpenPayload.TYPE,
                ShopOpenPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> ClientShopHandler.handleOpen(payload)));
        registrar.playToClient(
                ShopResultPayload.TYPE,
                ShopResultPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> ClientShopHandler.handleResult(payload)));
        registrar.playToServer(
                QuestSubmitPayload.TYPE,
                QuestSubmitPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> {
                    final Player player = context.player();
                    if (player instanceof ServerPlayer serverPlayer) {
                        // QuestManager.submit returns a result whose message is shown to the
                        // player whether or not the turn-in succeeded.
                        final QuestManager.Result result =
                                QuestManager.submit(serverPlayer, payload.questId());
                        serverPlayer.sendSystemMessage(result.message());
                        // Tell the client explicitly when the turn-in was refused.
                        if (!result.ok()) {
                            // A refusal is sent as a separate payload ahead of the sync, carrying
                            // only the quest id, so the client can tell which turn-in failed.
                            PacketDistributor.sendToPlayer(
                                    serverPlayer, new QuestRefusedPayload(payload.questId()));
                        }
                        // The quest state is resent after every submission, successful or not, so
                        // the client's view catches up with whatever submit changed.
                        QuestSync.send(serverPlayer);
                    }
                }));
        // The refused and sync payloads both go to ClientQuestState, so for a single submission
        // the refusal reaches it ahead of the fresh state.
        registrar.playToClient(
                QuestRefusedPayload.TYPE,
                QuestRefusedPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(
                        () -> ClientQuestState.handleRefused(payload)));
        registrar.playToClient(
                QuestSyncPayload.TYPE,
                QuestSyncPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> ClientQuestState.handleSync(payload)));
        registrar.playToClient(
                QuestOpenPayload.TYPE,
                QuestOpenPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> ClientQuestBook.handleOpen(payload)));
    }
}
