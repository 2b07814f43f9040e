// Stand-in for com.mojang.blaze3d.vertex.DefaultVertexFormat (Minecraft 1.21.1): the vanilla vertex layouts by name only, not the real code.
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    /**
     * Names only here; the real formats also list their vertex elements and size.
     */
    public static final VertexFormat BLOCK = new VertexFormat("BLOCK");
    public static final VertexFormat NEW_ENTITY = new VertexFormat("NEW_ENTITY");
    public static final VertexFormat POSITION = new VertexFormat("POSITION");
    public static final VertexFormat POSITION_COLOR = new VertexFormat("POSITION_COLOR");
    public static final VertexFormat POSITION_COLOR_NORMAL = new VertexFormat("POSITION_COLOR_NORMAL");
    public static final VertexFormat POSITION_TEX = new VertexFormat("POSITION_TEX");
    public static final VertexFormat POSITION_TEX_COLOR = new VertexFormat("POSITION_TEX_COLOR");

    private DefaultVertexFormat() {}
}
