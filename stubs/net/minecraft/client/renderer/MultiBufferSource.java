// Stand-in for net.minecraft.client.renderer.MultiBufferSource (Minecraft 1.21.1): per-render-type vertex counting buffers; endBatch tallies what was drawn, not the real code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    static BufferSource immediate(ByteBufferBuilder buffer) { return new BufferSource(buffer); }

    class BufferSource implements MultiBufferSource {
        private final ByteBufferBuilder sharedBuffer;
        private final Map<RenderType, BufferBuilder> pending = new LinkedHashMap<>();
        private final Map<String, Integer> drawnVertices = new LinkedHashMap<>();

        public BufferSource(ByteBufferBuilder sharedBuffer) { this.sharedBuffer = sharedBuffer; }

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            // Unlike Minecraft, asking for another render type never ends the previous shared
            // batch, so every type stays pending until endBatch.
            return pending.computeIfAbsent(renderType, t -> new BufferBuilder(sharedBuffer, t.mode(), t.format()));
        }

        public void endBatch(RenderType renderType) {
            BufferBuilder builder = pending.remove(renderType);
            // Only counts vertices; nothing is drawn.
            if (builder != null && builder.vertexCount() > 0) drawnVertices.merge(renderType.name(), builder.vertexCount(), Integer::sum);
        }

        public void endBatch() {
            for (RenderType type : List.copyOf(pending.keySet())) endBatch(type);
        }

        /** Vertices drawn per render type since the last clear (stand-in helper). */
        public Map<String, Integer> drawnVertices() { return drawnVertices; }
    }
}
