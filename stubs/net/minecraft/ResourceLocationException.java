// Stand-in for net.minecraft.ResourceLocationException (Minecraft 1.21.1): thrown for a malformed id, not the real code.
package net.minecraft;

public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(String message) {
        super(message);
    }
}
