// Stand-in for net.minecraft.client.gui.Gui (Minecraft 1.21.1): the HUD reduced to chat and the action bar, both printed, not the real code.
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;

/**
 * Prints the action bar text and ignores animateColor.
 */
public class Gui {
    private final ChatComponent chat = new ChatComponent();

    public ChatComponent getChat() { return chat; }

    public void setOverlayMessage(Component message, boolean animateColor) {
        System.out.println("[action bar] " + message.getString());
    }
}
