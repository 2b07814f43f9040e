// Stand-in for com.mojang.blaze3d.vertex.BufferBuilder (Minecraft 1.21.1): counts the vertices it is given and stores nothing else, not the real code.
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
    private final VertexFormat.Mode mode;
    private final VertexFormat format;
    private int vertices;

    /**
     * The byte buffer is ignored here; the real builder writes its vertices into it.
     */
    public BufferBuilder(ByteBufferBuilder buffer, VertexFormat.Mode mode, VertexFormat format) {
        this.mode = mode;
        this.format = format;
    }

    public int vertexCount() { return vertices; }
    public VertexFormat format() { return format; }

    /** Null when no vertex was written, like the real builder. */
    public MeshData build() {
        return vertices == 0 ? null : new MeshData(vertices, mode);
    }

    /**
     * Only counts the vertex here; the real builder writes the position into its buffer, and the
     * other setters also store their data there.
     */
    @Override public VertexConsumer addVertex(float x, float y, float z) { vertices++; return this; }
    @Override public VertexConsumer setColor(int r, int g, int b, int a) { return this; }
    @Override public VertexConsumer setUv(float u, float v) { return this; }
    @Override public VertexConsumer setUv1(int u, int v) { return this; }
    @Override public VertexConsumer setUv2(int u, int v) { return this; }
    @Override public VertexConsumer setNormal(float x, float y, float z) { return this; }
}
