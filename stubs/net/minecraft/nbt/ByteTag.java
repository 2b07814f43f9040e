// Stand-in for net.minecraft.nbt.ByteTag (Minecraft 1.21.1): a byte tag (id 1), not the real code.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class ByteTag extends NumericTag {
    private final byte data;

    private ByteTag(byte data) {
        this.data = data;
    }

    public static final ByteTag ZERO = new ByteTag((byte) 0);
    public static final ByteTag ONE = new ByteTag((byte) 1);

    public static ByteTag valueOf(byte data) {
        // Each call makes a new tag in this stub, while Minecraft returns a cached tag for every
        // byte value.
        return new ByteTag(data);
    }

    public static ByteTag valueOf(boolean data) {
        return data ? ONE : ZERO;
    }

    @Override public byte getId() { return 1; }
    @Override public void write(DataOutput output) throws IOException { output.writeByte(data); }
    @Override public ByteTag copy() { return this; }
    @Override public Number getAsNumber() { return data; }
    @Override public String toString() { return data + "b"; }
}
