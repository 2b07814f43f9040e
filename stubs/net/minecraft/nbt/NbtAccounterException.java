// Stand-in for net.minecraft.nbt.NbtAccounterException (Minecraft 1.21.1): NBT too big or too deep, not the real code.
package net.minecraft.nbt;

public class NbtAccounterException extends RuntimeException {
    public NbtAccounterException(String message) {
        super(message);
    }
}
