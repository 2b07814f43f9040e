// Stand-in for net.minecraft.client.renderer.RenderType (Minecraft 1.21.1): named render types whose state setup only marks the one in use, not the real code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.List;

public class RenderType {
    private static final RenderType SOLID = new RenderType("solid", DefaultVertexFormat.BLOCK, VertexFormat.Mode.QUADS);
    private static final RenderType CUTOUT_MIPPED = new RenderType("cutout_mipped", DefaultVertexFormat.BLOCK, VertexFormat.Mode.QUADS);
    private static final RenderType CUTOUT = new RenderType("cutout", DefaultVertexFormat.BLOCK, VertexFormat.Mode.QUADS);
    private static final RenderType TRANSLUCENT = new RenderType("translucent", DefaultVertexFormat.BLOCK, VertexFormat.Mode.QUADS);
    private static final RenderType TRIPWIRE = new RenderType("tripwire", DefaultVertexFormat.BLOCK, VertexFormat.Mode.QUADS);
    private static final RenderType LINES = new RenderType("lines", DefaultVertexFormat.POSITION_COLOR_NORMAL, VertexFormat.Mode.LINES);
    private static final RenderType LIGHTNING = new RenderType("lightning", DefaultVertexFormat.POSITION_COLOR, VertexFormat.Mode.QUADS);

    private static RenderType active;

    private final String name;
    private final VertexFormat format;
    private final VertexFormat.Mode mode;

    protected RenderType(String name, VertexFormat format, VertexFormat.Mode mode) {
        this.name = name;
        this.format = format;
        this.mode = mode;
    }

    public static RenderType solid() { return SOLID; }
    public static RenderType cutout() { return CUTOUT; }
    public static RenderType translucent() { return TRANSLUCENT; }
    public static RenderType tripwire() { return TRIPWIRE; }
    public static RenderType lines() { return LINES; }
    public static RenderType lightning() { return LIGHTNING; }
    public static List<RenderType> chunkBufferLayers() { return List.of(SOLID, CUTOUT_MIPPED, CUTOUT, TRANSLUCENT, TRIPWIRE); }

    /**
     * Only marks this type active, where Minecraft applies GL state; clearRenderState resets
     * active whichever type it is called on.
     */
    public void setupRenderState() { active = this; }
    public void clearRenderState() { active = null; }

    /** The render type whose state is set up, or null (stand-in helper). */
    public static RenderType active() { return active; }
    public String name() { return name; }
    public VertexFormat format() { return format; }
    public VertexFormat.Mode mode() { return mode; }

    @Override public String toString() { return name; }
}
