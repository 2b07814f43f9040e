// Stand-in for net.minecraft.nbt.Tag (Minecraft 1.21.1): an NBT value with its type id (0-12) and binary
// payload, not the real code.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_SHORT = 2;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_FLOAT = 5;
    byte TAG_DOUBLE = 6;
    byte TAG_BYTE_ARRAY = 7;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;
    byte TAG_LONG_ARRAY = 12;
    int TAG_ANY_NUMERIC = 99;
    int MAX_DEPTH = 512;

    byte getId();

    /** Writes the payload only (no id, no name). */
    void write(DataOutput output) throws IOException;

    Tag copy();

    /** SNBT text; for a StringTag, the raw string. */
    default String getAsString() {
        return toString();
    }
}
