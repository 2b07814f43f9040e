// Stand-in for net.minecraft.client.renderer.RenderBuffers (Minecraft 1.21.1): holds the main buffer source, not the real code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.ByteBufferBuilder;

public class RenderBuffers {
    /**
     * Lacks the fixed per-type buffers that Minecraft's main source has.
     */
    private final MultiBufferSource.BufferSource bufferSource = MultiBufferSource.immediate(new ByteBufferBuilder(786432));

    public MultiBufferSource.BufferSource bufferSource() { return bufferSource; }
}
