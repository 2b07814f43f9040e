/*
 * Runs once per client tick, in the Post phase: it first advances the intro effects, then empties
 * the click queue of each of the mod's four key bindings. The import key opens a screen, the vein
 * grid key cycles a client state, and the quest book and shop keys send chat commands through the
 * player's connection. The player is read once per tick and is null while no world is joined, so
 * during that time the two command keys are consumed but do nothing.
 */
package dev.melbemex.blueprints.client;

import dev.melbemex.blueprints.MelbemexBlueprints;
import dev.melbemex.blueprints.client.gui.PlacementScreen;
import dev.melbemex.blueprints.client.gui.SchematicListScreen;
import dev.melbemex.blueprints.client.placement.PlacementState;
import dev.melbemex.blueprints.client.veingrid.VeinGridState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Horloge client : avance les effets d'intro et traite les touches du mod.
 * Only the Post phase is used, so each tick (and each key click) is handled once.
 */
@EventBusSubscriber(modid = MelbemexBlueprints.MOD_ID, value = Dist.CLIENT)
public final class ClientTickHandler {

    private ClientTickHandler() {
    }

    @SubscribeEvent
    static void onClientTick(ClientTickEvent.Post event) {
        ClientIntroHandler.tick();

        Minecraft mc = Minecraft.getInstance();
        // Null until a world is joined; only the two command keys depend on it.
        LocalPlayer player = mc.player;
        // consumeClick takes one click at a time, so each press acts exactly once.
        while (BlueprintsKeys.OPEN_IMPORT.consumeClick()) {
            // Un placement en cours reprend son panneau au lieu de la liste des maquettes.
            mc.setScreen(PlacementState.isActive() ? new PlacementScreen() : new SchematicListScreen());
        }
        // Each queued press advances the vein grid state one step, so two presses within one tick
        // move it two steps.
        while (BlueprintsKeys.VEIN_GRID.consumeClick()) {
            VeinGridState.cycle();
        }
        while (BlueprintsKeys.QUEST_BOOK.consumeClick()) {
            // Without a player the click is still taken off the queue, so it is not replayed once
            // a world is joined.
            if (player != null) {
                // sendCommand takes the command text without the leading slash, as if the player
                // had typed "/quetes livre".
                player.connection.sendCommand("quetes livre");
            }
        }
        while (BlueprintsKeys.SHOP.consumeClick()) {
            if (player != null) {
                player.connection.sendCommand("shop");
            }
        }
    }
}
