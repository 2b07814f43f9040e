/*
 * Keeps the stored UI theme and the selection of the built-in Consortium resource pack in step. On
 * the title, options and container screens, it first pushes the stored preference onto the pack
 * repository, and it keeps doing so until that succeeds once. After that, the options screen
 * adopts any pack choice the player made by hand. The options screen and container screens each
 * get a toggle button. A selected pack means CONSORTIUM and an unselected pack means CLASSIC.
 */
package dev.melbemex.blueprints.client.theme;

import dev.melbemex.blueprints.MelbemexBlueprints;
import dev.melbemex.blueprints.client.gui.TitleScreenConcession;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.repository.PackRepository;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

@EventBusSubscriber(modid = "melbemex", value = Dist.CLIENT)
public final class ClientUiThemeHandler {

    /**
     * Set only from applyTheme's result, so a missing pack or a failed change lets a later screen
     * retry. It also blocks adoptManualPackSelection until the preference has been applied.
     */
    private static boolean synchronizedOnce;

    private ClientUiThemeHandler() {
    }

    @SubscribeEvent
    static void onScreenInitialized(final ScreenEvent.Init.Post event) {
        final Screen screen = event.getScreen();
        final boolean containerScreen = screen instanceof AbstractContainerScreen<?>;
        if (screen instanceof TitleScreenConcession || screen instanceof OptionsScreen || containerScreen) {
            synchronizePreference();
        }

        // Adoption runs after synchronizePreference, so on the first options screen the stored
        // preference wins. Only later visits take up a pack changed in the pack menu.
        if (screen instanceof OptionsScreen optionsScreen) {
            adoptManualPackSelection();
            addThemeButton(event, optionsScreen, 8, false);
        } else if (containerScreen) {
            addThemeButton(event, screen, 4, true);
        }
    }

    private static void addThemeButton(
            final ScreenEvent.Init.Post event,
            final Screen screen,
            final int y,
            final boolean centered
    ) {
        // Example: a centered button on a 300-wide screen is min(112, 284) = 112 wide, and the
        // options button there is max(78, min(145, 100)) = 100. Widths under 116 use the short
        // label, so centered buttons always do.
        final int buttonWidth = centered
                ? Math.max(78, Math.min(112, screen.width - 16))
                : Math.max(78, Math.min(145, screen.width / 3));
        final int x = centered ? (screen.width - buttonWidth) / 2 : 8;
        final Button button = Button.builder(
                        buttonLabel(buttonWidth),
                        pressed -> toggleTheme(pressed, buttonWidth)
                )
                .bounds(x, y, buttonWidth, 20)
                .tooltip(Tooltip.create(Component.translatable("options.melbemex.ui_theme.tooltip")))
                .build();
        event.addListener(button);
    }

    private static void toggleTheme(final Button button, final int buttonWidth) {
        // The next theme is read from the pack repository when the pack is available, so a press
        // flips what the pack list currently shows.
        final ClientUiThemeConfig.Theme next = currentTheme().next();
        ClientUiThemeConfig.set(next);
        applyTheme(next);
        button.setMessage(buttonLabel(buttonWidth));
    }

    private static Component buttonLabel(final int buttonWidth) {
        final ClientUiThemeConfig.Theme theme = currentTheme();
        final String key = buttonWidth < 116
                ? "options.melbemex.ui_theme.short"
                : "options.melbemex.ui_theme";
        return Component.translatable(key, Component.translatable(theme.translationKey()));
    }

    private static void adoptManualPackSelection() {
        if (!synchronizedOnce || !ClientUiThemeConfig.isLoaded()) {
            return;
        }
        final ClientUiThemeConfig.Theme actual = currentTheme();
        if (actual != ClientUiThemeConfig.get()) {
            ClientUiThemeConfig.set(actual);
        }
    }

    /**
     * The pack selection is the source of truth while the pack is available. The config value is
     * used only when it is not.
     */
    private static ClientUiThemeConfig.Theme currentTheme() {
        final Minecraft minecraft = Minecraft.getInstance();
        final PackRepository repository = minecraft.getResourcePackRepository();
        if (repository.isAvailable(ClientUiThemePack.PACK_ID)) {
            final boolean selected = repository.getSelectedIds().contains(ClientUiThemePack.PACK_ID);
            return selected ? ClientUiThemeConfig.Theme.CONSORTIUM : ClientUiThemeConfig.Theme.CLASSIC;
        }
        return ClientUiThemeConfig.get();
    }

    private static void synchronizePreference() {
        if (synchronizedOnce || !ClientUiThemeConfig.isLoaded()) {
            return;
        }
        synchronizedOnce = applyTheme(ClientUiThemeConfig.get());
    }

    private static boolean applyTheme(final ClientUiThemeConfig.Theme theme) {
        final Minecraft minecraft = Minecraft.getInstance();
        final PackRepository repository = minecraft.getResourcePackRepository();
        if (!repository.isAvailable(ClientUiThemePack.PACK_ID)) {
            MelbemexBlueprints.LOGGER.warn(
                    "[Melbemex] Pack d'interface Consortium introuvable : {}",
                    ClientUiThemePack.PACK_ID
            );
            return false;
        }

        final boolean selected = repository.getSelectedIds().contains(ClientUiThemePack.PACK_ID);
        final boolean wantsConsortium = theme == ClientUiThemeConfig.Theme.CONSORTIUM;
        // Being already in the wanted state counts as success and skips any pack change.
        if (selected == wantsConsortium) {
            return true;
        }

        final boolean changed = wantsConsortium
                ? repository.addPack(ClientUiThemePack.PACK_ID)
                : repository.removePack(ClientUiThemePack.PACK_ID);
        if (!changed) {
            MelbemexBlueprints.LOGGER.warn("[Melbemex] Impossible d'appliquer le theme d'interface {}", theme);
            return false;
        }

        // Reached only when the selection actually changed, so this update runs once per real
        // switch.
        minecraft.options.updateResourcePacks(repository);
        return true;
    }
}
