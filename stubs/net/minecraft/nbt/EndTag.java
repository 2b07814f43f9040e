// Stand-in for net.minecraft.nbt.EndTag (Minecraft 1.21.1): the end marker (id 0), not the real code.
package net.minecraft.nbt;

import java.io.DataOutput;

public final class EndTag implements Tag {
    public static final EndTag INSTANCE = new EndTag();

    private EndTag() {
    }

    @Override public byte getId() { return TAG_END; }
    @Override public void write(DataOutput output) { }
    @Override public EndTag copy() { return this; }
    @Override public String toString() { return "END"; }
}
