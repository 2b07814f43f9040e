// Stand-in for net.minecraft.network.chat.FormattedText (Minecraft 1.21.1): a piece of text with its plain
// string, not the real code.
package net.minecraft.network.chat;

public interface FormattedText {
    FormattedText EMPTY = () -> "";

    String getString();

    static FormattedText of(String text) {
        return () -> text;
    }

    /**
     * Ignores style, which Minecraft's version keeps.
     */
    static FormattedText of(String text, Style style) {
        return () -> text;
    }
}
