// Stand-in for net.minecraft.client.StringSplitter (Minecraft 1.21.1): word wrapping at 6 px per character, colour codes take no room, not the real code.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

/**
 * Measures and wraps text at a fixed width per character and ignores every style argument, while
 * the real splitter measures each glyph in its own style and font.
 */
public class StringSplitter {
    public static final int CHAR_WIDTH = 6;

    /** Width of a plain string; a '§' and the character after it are formatting codes. */
    public static int width(String text) {
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '§') { i++; continue; }
            if (Character.isLowSurrogate(c)) continue;
            w += CHAR_WIDTH;
        }
        return w;
    }

    public static String plain(FormattedCharSequence sequence) {
        StringBuilder sb = new StringBuilder();
        sequence.accept((index, style, codePoint) -> {
            sb.appendCodePoint(codePoint);
            return true;
        });
        return sb.toString();
    }

    /** Longest head of the text that fits in maxWidth. */
    public String plainHeadByWidth(String text, int maxWidth, Style style) {
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '§') { i++; continue; }
            if (Character.isLowSurrogate(c)) continue;
            w += CHAR_WIDTH;
            if (w > maxWidth) return text.substring(0, i);
        }
        return text;
    }

    public List<FormattedText> splitLines(String text, int maxWidth, Style style) {
        return splitLines(FormattedText.of(text), maxWidth, style);
    }

    /** Greedy word wrap; newlines break lines, a word wider than a line is cut. */
    public List<FormattedText> splitLines(FormattedText text, int maxWidth, Style style) {
        List<FormattedText> lines = new ArrayList<>();
        // getString drops all styling, so the wrapped lines come back as plain text, unlike the
        // real splitter, which keeps each span's style.
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ", -1)) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                if (width(candidate) <= maxWidth) {
                    line.setLength(0);
                    line.append(candidate);
                    continue;
                }
                if (line.length() > 0) lines.add(FormattedText.of(line.toString()));
                line.setLength(0);
                while (width(word) > maxWidth && word.length() > 1) {
                    String head = plainHeadByWidth(word, maxWidth, style);
                    if (head.isEmpty()) head = word.substring(0, 1);
                    lines.add(FormattedText.of(head));
                    word = word.substring(head.length());
                }
                line.append(word);
            }
            lines.add(FormattedText.of(line.toString()));
        }
        return lines;
    }
}
