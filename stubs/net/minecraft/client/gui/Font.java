// Stand-in for net.minecraft.client.gui.Font (Minecraft 1.21.1): 6 px per character, 9 px lines, word wrap through StringSplitter, not the real code.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.StringSplitter;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

/**
 * Passes all measuring and wrapping to its StringSplitter.
 */
public class Font {
    public final int lineHeight = 9;
    private final StringSplitter splitter = new StringSplitter();

    public int width(String text) { return StringSplitter.width(text); }
    public int width(FormattedText text) { return StringSplitter.width(text.getString()); }
    public int width(FormattedCharSequence text) { return StringSplitter.width(StringSplitter.plain(text)); }

    public String plainSubstrByWidth(String text, int maxWidth) {
        return splitter.plainHeadByWidth(text, maxWidth, Style.EMPTY);
    }

    public String plainSubstrByWidth(String text, int maxWidth, boolean tail) {
        if (!tail) return plainSubstrByWidth(text, maxWidth);
        String reversed = new StringBuilder(text).reverse().toString();
        return new StringBuilder(plainSubstrByWidth(reversed, maxWidth)).reverse().toString();
    }

    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> out = new ArrayList<>();
        for (FormattedText line : splitter.splitLines(text, maxWidth, Style.EMPTY)) {
            // Each line is rebuilt with an empty style, so colours and formatting in the input are
            // lost, which the real font keeps.
            out.add(FormattedCharSequence.forward(line.getString(), Style.EMPTY));
        }
        return out;
    }

    public StringSplitter getSplitter() { return splitter; }
}
