// Stand-in for com.mojang.brigadier.context.StringRange (Brigadier 1.3): a start/end span of the input, not the real code.
package com.mojang.brigadier.context;

/**
 * Lacks Brigadier's getEnd, getLength, get and equals, so the end can be seen here only through
 * isEmpty.
 */
public class StringRange {
    private final int start;
    private final int end;

    public StringRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public static StringRange at(int pos) {
        return new StringRange(pos, pos);
    }

    public static StringRange between(int start, int end) {
        return new StringRange(start, end);
    }

    public static StringRange encompassing(StringRange a, StringRange b) {
        return new StringRange(Math.min(a.start, b.start), Math.max(a.end, b.end));
    }

    public int getStart() { return start; }
    public boolean isEmpty() { return start == end; }
}
