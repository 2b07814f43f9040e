// Stand-in for com.mojang.blaze3d.vertex.VertexBuffer (Minecraft 1.21.1): a GPU buffer that only remembers the uploaded vertex count, not the real code.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.ShaderInstance;

import org.joml.Matrix4f;

public class VertexBuffer implements AutoCloseable {
    private final Usage usage;
    private int vertexCount;
    private boolean closed;

    public VertexBuffer(Usage usage) { this.usage = usage; }

    public void bind() {}
    public static void unbind() {}
    public void upload(MeshData mesh) { vertexCount = mesh.vertexCount(); mesh.close(); }
    public void draw() {}
    public void drawWithShader(Matrix4f modelView, Matrix4f projection, ShaderInstance shader) {}
    public int vertexCount() { return vertexCount; }
    public boolean isInvalid() { return closed; }
    public Usage usage() { return usage; }

    @Override
    public void close() { closed = true; }

    public enum Usage { STATIC, DYNAMIC }
}
