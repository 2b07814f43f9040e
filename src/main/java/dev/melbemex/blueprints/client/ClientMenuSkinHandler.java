/*
 * Draws the Concession theme background over built-in system menus without replacing those
 * screens. On each screen background render event, the handler first decides whether the screen
 * counts as a system menu. If it does, the background is drawn at the window's GUI-scaled width
 * and height. Screens from the mod's own dev.melbemex packages are always left alone.
 */
package dev.melbemex.blueprints.client;

import dev.melbemex.blueprints.MelbemexBlueprints;
import dev.melbemex.blueprints.client.gui.ConcessionTheme;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

/** Applique le fond du thème Concession aux écrans natifs sans les réécrire. */
@EventBusSubscriber(modid = MelbemexBlueprints.MOD_ID, value = Dist.CLIENT)
public final class ClientMenuSkinHandler {
    /**
     * Matched by simple name, so a class with one of these names in any package qualifies, unless
     * it sits under dev.melbemex.
     */
    private static final Set<String> ROOT_SCREENS = Set.of(
            "PauseScreen", "ConfirmScreen", "ConfirmLinkScreen", "AlertScreen", "DisconnectedScreen",
            "GenericMessageScreen", "GenericDirtMessageScreen", "ProgressScreen", "StatsScreen",
            "CreditsAndAttributionScreen", "ShareToLanScreen"
    );
    /**
     * Full class names starting with any of these prefixes count as system menus, including every
     * screen in those packages.
     */
    private static final String[] PACKAGES = {
            "net.minecraft.client.gui.screens.options.",
            "net.minecraft.client.gui.screens.multiplayer.",
            "net.minecraft.client.gui.screens.worldselection.",
            "net.minecraft.client.gui.screens.packs.",
            "net.minecraft.client.gui.screens.advancements.",
            "net.minecraft.client.gui.screens.reporting.",
            "net.neoforged.neoforge.client.gui."
    };

    private ClientMenuSkinHandler() {}

    @SubscribeEvent
    static void onBackgroundRendered(ScreenEvent.BackgroundRendered event) {
        Screen screen = event.getScreen();
        if (!isSystemMenu(screen)) return;
        Minecraft minecraft = Minecraft.getInstance();
        int width = minecraft.getWindow().getGuiScaledWidth();
        int height = minecraft.getWindow().getGuiScaledHeight();
        ConcessionTheme.drawSystemMenuBackground(event.getGuiGraphics(), width, height);
    }

    /**
     * Checks run in order: own packages excluded, then package prefixes, then simple names.
     * OptionsScreen in the options package matches a prefix, while PauseScreen matches by simple
     * name alone.
     */
    static boolean isSystemMenu(Screen screen) {
        String className = screen.getClass().getName();
        if (className.startsWith("dev.melbemex.")) return false;
        for (String prefix : PACKAGES) if (className.startsWith(prefix)) return true;
        return ROOT_SCREENS.contains(screen.getClass().getSimpleName());
    }
}
