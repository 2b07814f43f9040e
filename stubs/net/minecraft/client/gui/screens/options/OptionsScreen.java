// Stand-in for net.minecraft.client.gui.screens.options.OptionsScreen (Minecraft 1.21.1): the options menu with its resource pack entry and Done, not the real code.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.packs.PackSelectionScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.repository.PackRepository;

public class OptionsScreen extends Screen {
    private final Screen lastScreen;
    private final Options options;

    public OptionsScreen(Screen lastScreen, Options options) {
        super(Component.literal("Options"));
        this.lastScreen = lastScreen;
        this.options = options;
    }

    @Override
    protected void init() {
        // Only Resource Packs and Done are offered; vanilla also opens the skin, sound, video,
        // controls, language and other option screens.
        addRenderableWidget(Button.builder(Component.literal("Resource Packs..."), b -> minecraft.setScreen(new PackSelectionScreen(
                minecraft.getResourcePackRepository(), this::applyPacks, minecraft.getResourcePackDirectory(),
                Component.literal("Select Resource Packs")))).bounds(width / 2 - 155, height / 6 + 72, 150, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> onClose()).bounds(width / 2 - 100, height - 27, 200, 20).build());
    }

    private void applyPacks(PackRepository repository) {
        options.updateResourcePacks(repository);
        minecraft.setScreen(this);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.drawCenteredString(font, title, width / 2, 15, 0xFFFFFF);
    }

    @Override
    public void removed() { options.save(); }

    @Override
    public void onClose() { minecraft.setScreen(lastScreen); }
}
