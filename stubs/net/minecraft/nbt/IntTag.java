// Stand-in for net.minecraft.nbt.IntTag (Minecraft 1.21.1): an int tag (id 3), not the real code.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class IntTag extends NumericTag {
    private final int data;

    private IntTag(int data) {
        this.data = data;
    }

    public static IntTag valueOf(int data) {
        // This stub makes a new object each call, while Minecraft caches tags from -128 to 1024.
        return new IntTag(data);
    }

    @Override public byte getId() { return 3; }
    @Override public void write(DataOutput output) throws IOException { output.writeInt(data); }
    @Override public IntTag copy() { return this; }
    @Override public Number getAsNumber() { return data; }
    @Override public String toString() { return data + ""; }
}
