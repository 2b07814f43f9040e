// Stand-in for net.minecraft.nbt.NumericTag (Minecraft 1.21.1): common base of the number tags (ids 1-6), not the real code.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    protected NumericTag() {
    }

    public abstract Number getAsNumber();

    // Plain narrowing casts; the floating-point tags round toward negative infinity instead.
    public long getAsLong() { return getAsNumber().longValue(); }
    public int getAsInt() { return getAsNumber().intValue(); }
    public short getAsShort() { return getAsNumber().shortValue(); }
    public byte getAsByte() { return getAsNumber().byteValue(); }
    public double getAsDouble() { return getAsNumber().doubleValue(); }
    public float getAsFloat() { return getAsNumber().floatValue(); }

    @Override
    public boolean equals(Object o) {
        // This stub uses Number.equals, so NaN equals NaN and 0.0 differs from -0.0, while
        // Minecraft's float and double tags compare with ==.
        return o instanceof NumericTag n && n.getId() == getId() && n.getAsNumber().equals(getAsNumber());
    }

    @Override
    public int hashCode() {
        return getAsNumber().hashCode();
    }
}
