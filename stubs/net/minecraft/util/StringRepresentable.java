// Stand-in for net.minecraft.util.StringRepresentable (Minecraft 1.21.1): a value with a serialized name, not the real code.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
