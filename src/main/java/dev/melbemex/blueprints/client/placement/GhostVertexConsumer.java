/*
 * Wraps a BufferBuilder and forwards every vertex attribute to it unchanged, except the colour's
 * alpha, which is always replaced by the value fixed at construction. Each method returns the
 * wrapper rather than the builder, so chained calls keep passing through the forced alpha.
 */
package dev.melbemex.blueprints.client.placement;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

/**
 * Passe chaque sommet au {@link BufferBuilder} en imposant l'alpha fantôme.
 * The default methods of VertexConsumer (packed colour, bulk quads) all end in these six, so
 * every vertex goes through the forced alpha.
 */
public final class GhostVertexConsumer implements VertexConsumer {

    /**
     * Receives every forwarded call; the wrapper keeps no vertex state of its own.
     */
    private final BufferBuilder builder;
    /**
     * An int colour channel in 0–255, as VertexConsumer's int setColor expects.
     */
    private final int alpha;

    public GhostVertexConsumer(BufferBuilder builder, int alpha) {
        this.builder = builder;
        this.alpha = alpha;
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        builder.addVertex(x, y, z);
        return this;
    }

    @Override
    public VertexConsumer setColor(int red, int green, int blue, int ignoredAlpha) {
        // The caller's alpha is dropped, so a fully opaque model still comes out at the fixed
        // alpha.
        builder.setColor(red, green, blue, alpha);
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        builder.setUv(u, v);
        return this;
    }

    @Override
    public VertexConsumer setUv1(int u, int v) {
        builder.setUv1(u, v);
        return this;
    }

    @Override
    public VertexConsumer setUv2(int u, int v) {
        builder.setUv2(u, v);
        return this;
    }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) {
        builder.setNormal(x, y, z);
        return this;
    }
}
