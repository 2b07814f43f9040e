// Stand-in for net.minecraft.nbt.LongTag (Minecraft 1.21.1): a long tag (id 4), not the real code.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class LongTag extends NumericTag {
    private final long data;

    private LongTag(long data) {
        this.data = data;
    }

    public static LongTag valueOf(long data) {
        // This stub makes a new object each call, while Minecraft caches tags from -128 to 1024.
        return new LongTag(data);
    }

    @Override public byte getId() { return 4; }
    @Override public void write(DataOutput output) throws IOException { output.writeLong(data); }
    @Override public LongTag copy() { return this; }
    @Override public Number getAsNumber() { return data; }
    @Override public String toString() { return data + "L"; }
}
