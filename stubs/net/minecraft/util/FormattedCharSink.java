// Stand-in for net.minecraft.util.FormattedCharSink (Minecraft 1.21.1): receives styled code points, not the real code.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSink {
    boolean accept(int positionInCurrentSequence, Style style, int codePoint);
}
