/*
 * Swaps the vanilla title screen for the mod's Concession title screen whenever it is about to
 * open.
 */
package dev.melbemex.blueprints.client;

import dev.melbemex.blueprints.MelbemexBlueprints;
import dev.melbemex.blueprints.client.gui.TitleScreenConcession;

import net.minecraft.client.gui.screens.TitleScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

@EventBusSubscriber(modid = MelbemexBlueprints.MOD_ID, value = Dist.CLIENT)
public final class ClientTitleHandler {
    private ClientTitleHandler() {}

    @SubscribeEvent
    static void onScreenOpening(ScreenEvent.Opening event) {
        // The exact class match means subclasses of TitleScreen are not replaced, and a null new
        // screen is left as is.
        if (event.getNewScreen() != null && event.getNewScreen().getClass() == TitleScreen.class) {
            event.setNewScreen(new TitleScreenConcession());
        }
    }
}
