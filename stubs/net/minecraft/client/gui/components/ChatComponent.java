// Stand-in for net.minecraft.client.gui.components.ChatComponent (Minecraft 1.21.1): client chat lines are printed with "[client] ", not the real code.
package net.minecraft.client.gui.components;


import net.minecraft.network.chat.Component;

/**
 * Prints each line, and nothing is kept as chat history.
 */
public class ChatComponent {
    public void addMessage(Component message) {
        System.out.println("[client] " + message.getString());
    }
}
