// Stand-in for com.mojang.blaze3d.vertex.ByteBufferBuilder (Minecraft 1.21.1): holds no memory, only the capacity asked for, not the real code.
package com.mojang.blaze3d.vertex;

public class ByteBufferBuilder implements AutoCloseable {
    private final int capacity;

    public ByteBufferBuilder(int capacity) { this.capacity = capacity; }

    public int capacity() { return capacity; }

    /**
     * Frees nothing here; the real builder frees its native memory.
     */
    @Override
    public void close() {}
}
