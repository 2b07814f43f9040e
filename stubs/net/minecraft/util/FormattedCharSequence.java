// Stand-in for net.minecraft.util.FormattedCharSequence (Minecraft 1.21.1): styled characters in display order;
// getString() gives their plain text, not the real code.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSequence {
    FormattedCharSequence EMPTY = sink -> true;

    boolean accept(FormattedCharSink sink);

    /** Stand-in helper: the plain text of this sequence. */
    default String getString() {
        StringBuilder b = new StringBuilder();
        accept((pos, style, codePoint) -> {
            b.appendCodePoint(codePoint);
            return true;
        });
        return b.toString();
    }

    static FormattedCharSequence forward(String text, Style style) {
        return text.isEmpty() ? EMPTY : sink -> {
            int pos = 0;
            for (int i = 0; i < text.length(); ) {
                int cp = text.codePointAt(i);
                // The game's forward passes each character's char index in the string and turns a
                // lone surrogate into U+FFFD, while this stub counts code points and passes
                // surrogates as they are.
                if (!sink.accept(pos++, style, cp)) return false;
                i += Character.charCount(cp);
            }
            return true;
        };
    }
}
