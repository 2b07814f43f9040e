/*
 * Builds a server, a player and a client in the test process, wires the upload, effect and
 * networking subscribers by hand, then calls the upload handlers directly instead of sending
 * packets. It checks that server start removes only tagged item displays, that a repeated chunk or
 * an impossible chunk count leaves no pending quote, that a one-chunk upload is priced, and that
 * logging out drops a pending upload. No screen is opened; everything is read back through
 * getPending.
 */
package dev.melbemex.blueprints.blueprint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.mojang.authlib.GameProfile;
import com.reazip.economycraft.EconomyCraft;
import dev.melbemex.blueprints.net.BlueprintQuotePayload;
import dev.melbemex.blueprints.net.BlueprintUploadBeginPayload;
import dev.melbemex.blueprints.net.BlueprintUploadChunkPayload;
import dev.melbemex.blueprints.net.BlueprintsNetworking;
import dev.melbemex.blueprints.net.SchematicCodec;
import dev.melbemex.blueprints.schematic.SchematicFormats;
import dev.melbemex.blueprints.server.BlueprintUploads;
import dev.melbemex.blueprints.server.PlacementEffects;
import host.HostRun;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.javafmlmod.AutomaticEventSubscriber;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Clean-up (job 8) and the upload reassembly's error paths, in-process on a stand-in server (no screen open). */
class BlueprintCleanupTest {
    @TempDir
    Path tmp;

    @Test
    void uploadsReassembleRefuseAndAreDroppedAtLogout() throws Exception {
        Path dir = HostRun.newDir(tmp);
        // The sample schematics, among them maison.nbt, which is encoded below.
        BlueprintFiles.write(dir.resolve("schematics"));
        MinecraftServer server = new MinecraftServer(dir);
        // Code that looks up the running server through ServerLifecycleHooks finds this one.
        ServerLifecycleHooks.setCurrentServer(server);
        EconomyCraft.init();
        IEventBus modBus = new ModContainer("melbemex").getEventBus();
        // Dist.CLIENT lets client-only subscribers in these classes be registered as well.
        AutomaticEventSubscriber.inject(BlueprintUploads.class, modBus, NeoForge.EVENT_BUS, Dist.CLIENT);
        AutomaticEventSubscriber.inject(PlacementEffects.class, modBus, NeoForge.EVENT_BUS, Dist.CLIENT);
        // Payload handlers are registered only when the quote type is not yet known, so a second
        // test in the same process does not register them twice.
        if (PayloadRegistrar.lookup(BlueprintQuotePayload.TYPE.id()) == null) {
            AutomaticEventSubscriber.inject(BlueprintsNetworking.class, modBus, NeoForge.EVENT_BUS, Dist.CLIENT);
            modBus.post(new RegisterPayloadHandlersEvent());
        }
        // One profile for both sides, so the client player and the server player share the same
        // UUID.
        GameProfile profile = new GameProfile(UUID.randomUUID(), "Dev");
        ServerPlayer player = new ServerPlayer(server, server.overworld(), profile);
        server.getPlayerList().placeNewPlayer(player);
        Minecraft mc = new Minecraft(dir.toFile());
        mc.level = new ClientLevel(server.overworld());
        mc.player = new LocalPlayer(mc, mc.level, profile);

        // Legacy drones: tagged item displays go at server start, others stay.
        ServerLevel level = server.overworld();
        Display.ItemDisplay drone = new Display.ItemDisplay(EntityType.ITEM_DISPLAY, level);
        drone.addTag(PlacementEffects.DRONE_TAG);
        level.addFreshEntity(drone);
        // An untagged item display that server start must leave in place.
        level.addFreshEntity(new Display.ItemDisplay(EntityType.ITEM_DISPLAY, level));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        // Two displays were added and only the tagged one goes, so one remains.
        assertEquals(1, level.getEntities(EntityType.ITEM_DISPLAY, e -> true).size());

        // 70 000 bytes in three chunks of at most 30 000; a chunk out of range or sent twice drops the upload.
        byte[] bytes = SchematicCodec.toCompressedBytes(SchematicFormats.parse(dir.resolve("schematics/maison.nbt")));
        // Padded with zeros to 70 000 bytes and split 30 000 + 30 000 + 10 000 over indexes 0, 1
        // and 2.
        byte[] padded = Arrays.copyOf(bytes, 70_000);
        BlueprintUploads.handleBegin(new BlueprintUploadBeginPayload(7, 3, padded.length), player);
        BlueprintUploads.handleChunk(new BlueprintUploadChunkPayload(7, 0, Arrays.copyOfRange(padded, 0, 30_000)), player);
        // Index 0 a second time drops upload 7.
        BlueprintUploads.handleChunk(new BlueprintUploadChunkPayload(7, 0, Arrays.copyOfRange(padded, 0, 30_000)), player);
        // The remaining chunks of a dropped upload do not bring it back, so nothing is pending
        // after index 2.
        BlueprintUploads.handleChunk(new BlueprintUploadChunkPayload(7, 1, Arrays.copyOfRange(padded, 30_000, 60_000)), player);
        BlueprintUploads.handleChunk(new BlueprintUploadChunkPayload(7, 2, Arrays.copyOfRange(padded, 60_000, 70_000)), player);
        assertNull(BlueprintUploads.getPending(player));
        // 9000 chunks declared for a payload sent in one chunk; this upload is refused as well.
        BlueprintUploads.handleBegin(new BlueprintUploadBeginPayload(8, 9000, bytes.length), player);
        BlueprintUploads.handleChunk(new BlueprintUploadChunkPayload(8, 0, bytes), player);
        assertNull(BlueprintUploads.getPending(player));

        // A declared count of 1 makes the first chunk complete the upload, which is then quoted.
        BlueprintUploads.handleBegin(new BlueprintUploadBeginPayload(9, 1, bytes.length), player);
        BlueprintUploads.handleChunk(new BlueprintUploadChunkPayload(9, 0, bytes), player);
        // The same 204 the import screen quotes for maison.nbt in the launcher tests.
        assertEquals(204.0, BlueprintUploads.getPending(player).price());
        BlueprintUploads.handleBegin(new BlueprintUploadBeginPayload(10, 1, bytes.length), player);
        // Logging out clears upload 10, begun but still waiting for its chunk.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        assertNull(BlueprintUploads.getPending(player));
        // A chunk arriving after logout finds no upload and creates no quote.
        BlueprintUploads.handleChunk(new BlueprintUploadChunkPayload(10, 0, bytes), player);
        assertNull(BlueprintUploads.getPending(player));
    }
}
