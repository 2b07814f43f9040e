// Stand-in for net.minecraft.nbt.FloatTag (Minecraft 1.21.1): a float tag (id 5), not the real code.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class FloatTag extends NumericTag {
    private final float data;

    private FloatTag(float data) {
        this.data = data;
    }

    public static FloatTag valueOf(float data) {
        // This stub keeps -0.0f, while Minecraft maps any value == 0, including -0.0f, to a shared
        // ZERO tag.
        return new FloatTag(data);
    }

    @Override public byte getId() { return 5; }
    @Override public void write(DataOutput output) throws IOException { output.writeFloat(data); }
    @Override public FloatTag copy() { return this; }
    @Override public int getAsInt() { return (int) Math.floor(data); }
    @Override public short getAsShort() { return (short) Math.floor(data); }
    @Override public byte getAsByte() { return (byte) Math.floor(data); }
    @Override public Number getAsNumber() { return data; }
    @Override public String toString() { return data + "f"; }
}
