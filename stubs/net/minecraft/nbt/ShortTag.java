// Stand-in for net.minecraft.nbt.ShortTag (Minecraft 1.21.1): a short tag (id 2), not the real code.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class ShortTag extends NumericTag {
    private final short data;

    private ShortTag(short data) {
        this.data = data;
    }

    public static ShortTag valueOf(short data) {
        // This stub makes a new object each call, while Minecraft caches tags from -128 to 1024.
        return new ShortTag(data);
    }

    @Override public byte getId() { return 2; }
    @Override public void write(DataOutput output) throws IOException { output.writeShort(data); }
    @Override public ShortTag copy() { return this; }
    @Override public Number getAsNumber() { return data; }
    @Override public String toString() { return data + "s"; }
}
