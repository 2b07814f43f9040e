// Stand-in for net.minecraft.client.gui.components.ChatComponent (Minecraft 1.21.1): client chat lines are printed with "[client] ", not the real code.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class ChatComponent {
    private final List<String> recentChat = new ArrayList<>();

    public void addMessage(Component message) {
        System.out.println("[client] " + message.getString());
    }

    public void addRecentChat(String message) { recentChat.add(message); }
    public List<String> getRecentChat() { return recentChat; }
    public void clearMessages(boolean clearSentMsgHistory) { if (clearSentMsgHistory) recentChat.clear(); }
}
