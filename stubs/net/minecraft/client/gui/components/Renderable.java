// Stand-in for net.minecraft.client.gui.components.Renderable (Minecraft 1.21.1): anything a screen draws each frame, not the real code.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

public interface Renderable {
    void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick);
}
