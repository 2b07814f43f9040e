// Stand-in for com.mojang.blaze3d.vertex.VertexBuffer (Minecraft 1.21.1): a GPU buffer that only remembers the uploaded vertex count and
// lists its draws, not the real code.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;

import org.joml.Matrix4f;

public class VertexBuffer implements AutoCloseable {
    /** One draw: the render type set up for it ("mesh" when none) and the vertices drawn. */
    public record Draw(String renderType, int vertexCount) {}

    private static final List<Draw> DRAWS = new ArrayList<>();

    private final Usage usage;
    private int vertexCount;

    public VertexBuffer(Usage usage) { this.usage = usage; }

    public void bind() {}
    public static void unbind() {}
    public void upload(MeshData mesh) { vertexCount = mesh.vertexCount(); mesh.close(); }
    /**
     * Does nothing here; the real call issues the draw for the bound buffer.
     */
    public void draw() {}
    public void drawWithShader(Matrix4f modelView, Matrix4f projection, ShaderInstance shader) {
        // Only records the draw here, ignoring the shader and both matrices; Minecraft renders
        // with them.
        DRAWS.add(new Draw(RenderType.active() == null ? "mesh" : RenderType.active().name(), vertexCount));
    }

    /** The draws since the last call, which forgets them (stand-in helper). */
    public static List<Draw> takeDraws() {
        List<Draw> draws = List.copyOf(DRAWS);
        DRAWS.clear();
        return draws;
    }
    public int vertexCount() { return vertexCount; }
    public Usage usage() { return usage; }

    @Override
    public void close() {}

    public enum Usage { STATIC, DYNAMIC }
}
