// Stand-in for com.mojang.blaze3d.vertex.VertexFormat (Minecraft 1.21.1): a named vertex layout and the primitive modes, not the real code.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    /**
     * Only a name here; real formats define their elements and vertex size.
     */
    private final String name;

    public VertexFormat(String name) { this.name = name; }

    @Override public String toString() { return name; }

    public enum Mode { LINES, LINE_STRIP, DEBUG_LINES, DEBUG_LINE_STRIP, TRIANGLES, TRIANGLE_STRIP, TRIANGLE_FAN, QUADS }
}
