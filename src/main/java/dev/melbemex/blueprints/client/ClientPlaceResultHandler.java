/*
 * Applies the server's placement result on the client. On success it stops the local placement
 * state and closes the placement screen if it is the one open. Any non-empty message is shown to
 * the player, whether the placement succeeded or not.
 */
package dev.melbemex.blueprints.client;

import dev.melbemex.blueprints.client.gui.PlacementScreen;
import dev.melbemex.blueprints.client.placement.PlacementState;
import dev.melbemex.blueprints.net.BlueprintPlaceResultPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/** Applique localement le résultat de placement renvoyé par le serveur. */
public final class ClientPlaceResultHandler {
    private ClientPlaceResultHandler() {}

    public static void handle(BlueprintPlaceResultPayload payload) {
        Minecraft mc = Minecraft.getInstance();
        if (payload.success()) {
            PlacementState.stop();
            // Only a PlacementScreen is closed, so another screen opened meanwhile stays open.
            if (mc.screen instanceof PlacementScreen) {
                mc.setScreen(null);
            }
        }
        // The player check skips the message when no player exists; an empty message means nothing
        // to show.
        if (mc.player != null && !payload.message().isEmpty()) {
            mc.player.displayClientMessage(Component.literal(payload.message()), false);
        }
    }
}
