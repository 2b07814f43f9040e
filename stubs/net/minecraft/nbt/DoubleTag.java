// Stand-in for net.minecraft.nbt.DoubleTag (Minecraft 1.21.1): a double tag (id 6), not the real code.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class DoubleTag extends NumericTag {
    private final double data;

    private DoubleTag(double data) {
        this.data = data;
    }

    public static DoubleTag valueOf(double data) {
        // This stub keeps -0.0, while Minecraft maps any value == 0.0, including -0.0, to its
        // shared ZERO tag.
        return new DoubleTag(data);
    }

    @Override public byte getId() { return 6; }
    @Override public void write(DataOutput output) throws IOException { output.writeDouble(data); }
    @Override public DoubleTag copy() { return this; }
    @Override public long getAsLong() { return (long) Math.floor(data); }
    @Override public int getAsInt() { return (int) Math.floor(data); }
    @Override public short getAsShort() { return (short) Math.floor(data); }
    @Override public byte getAsByte() { return (byte) Math.floor(data); }
    @Override public Number getAsNumber() { return data; }
    @Override public String toString() { return data + "d"; }
}
