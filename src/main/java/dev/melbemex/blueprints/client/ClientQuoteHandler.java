package dev.melbemex.blueprints.client;

import dev.melbemex.blueprints.client.gui.MaterialListScreen;
import dev.melbemex.blueprints.net.BlueprintQuotePayload;

import net.minecraft.client.Minecraft;

/** Passe le devis reçu à l'écran de fourniture s'il est ouvert. */
public final class ClientQuoteHandler {
    private ClientQuoteHandler() {}

    /**
     * A quote that arrives while this screen is not open is dropped.
     */
    public static void handle(BlueprintQuotePayload payload) {
        if (Minecraft.getInstance().screen instanceof MaterialListScreen screen) {
            screen.applyQuote(payload);
        }
    }
}
