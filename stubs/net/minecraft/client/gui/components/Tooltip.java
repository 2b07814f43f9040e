// Stand-in for net.minecraft.client.gui.components.Tooltip (Minecraft 1.21.1): a widget tooltip that keeps its message, not the real code.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Tooltip {
    private final Component message;

    private Tooltip(Component message) { this.message = message; }

    public static Tooltip create(Component message) { return new Tooltip(message); }
    /**
     * The narration argument is dropped here, unlike vanilla Tooltip, which keeps it for
     * narration.
     */
    public static Tooltip create(Component message, Component narration) { return new Tooltip(message); }

    public Component message() { return message; }
}
