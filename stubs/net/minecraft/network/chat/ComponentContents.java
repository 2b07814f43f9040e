// Stand-in for net.minecraft.network.chat.ComponentContents (Minecraft 1.21.1): the own text of a component, not the real code.
package net.minecraft.network.chat;

public interface ComponentContents {
    /** Stand-in: the plain text of these contents (translations resolved now). */
    String resolve();
}
