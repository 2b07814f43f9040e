// Stand-in for com.mojang.brigadier.ImmutableStringReader (Brigadier 1.3): read-only view of a command reader, not the real code.
package com.mojang.brigadier;

public interface ImmutableStringReader {
    String getString();

    int getTotalLength();

    int getCursor();

    String getRemaining();

    boolean canRead(int length);

    boolean canRead();

    char peek();

    char peek(int offset);
}
