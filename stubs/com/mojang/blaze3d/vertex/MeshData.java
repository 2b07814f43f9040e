// Stand-in for com.mojang.blaze3d.vertex.MeshData (Minecraft 1.21.1): a built mesh reduced to its vertex count and mode, not the real code.
package com.mojang.blaze3d.vertex;

public class MeshData implements AutoCloseable {
    private final int vertexCount;
    private final VertexFormat.Mode mode;

    public MeshData(int vertexCount, VertexFormat.Mode mode) { this.vertexCount = vertexCount; this.mode = mode; }

    public int vertexCount() { return vertexCount; }
    public VertexFormat.Mode mode() { return mode; }

    /**
     * Releases nothing here; the real mesh frees its vertex and index buffers.
     */
    @Override
    public void close() {}
}
