/*
 * Routes shop packets to the shop screen. An open packet refreshes the current shop screen in
 * place or opens a new one. A result packet is applied only while a shop screen is showing;
 * otherwise it is dropped.
 */
package dev.melbemex.blueprints.client;

import dev.melbemex.blueprints.client.gui.shop.ShopScreen;
import dev.melbemex.blueprints.net.ShopOpenPayload;
import dev.melbemex.blueprints.net.ShopResultPayload;

import net.minecraft.client.Minecraft;

/** Ouverture ou mise à jour de l'écran de boutique. */
public final class ClientShopHandler {
    private ClientShopHandler() {}

    public static void handleOpen(ShopOpenPayload payload) {
        Minecraft minecraft = Minecraft.getInstance();
        // Reusing the open screen with refresh avoids rebuilding the screen when the server
        // resends the shop.
        if (minecraft.screen instanceof ShopScreen screen) {
            screen.refresh(payload);
        } else {
            minecraft.setScreen(new ShopScreen(payload));
        }
    }

    public static void handleResult(ShopResultPayload payload) {
        if (Minecraft.getInstance().screen instanceof ShopScreen screen) {
            screen.applyResult(payload);
        }
    }
}
