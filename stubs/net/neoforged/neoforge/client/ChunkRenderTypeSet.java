// Stand-in for net.neoforged.neoforge.client.ChunkRenderTypeSet (NeoForge 21.1): a small ordered set of block render types, not the real code.
package net.neoforged.neoforge.client;

import java.util.Iterator;
import java.util.List;

import net.minecraft.client.renderer.RenderType;

public final class ChunkRenderTypeSet implements Iterable<RenderType> {
    private final List<RenderType> types;

    private ChunkRenderTypeSet(List<RenderType> types) { this.types = types; }

    /**
     * Keeps argument order and repeats, while NeoForge's bit-set version iterates in chunk layer
     * order without duplicates.
     */
    public static ChunkRenderTypeSet of(RenderType... types) { return new ChunkRenderTypeSet(List.of(types)); }
    public static ChunkRenderTypeSet none() { return of(); }
    public static ChunkRenderTypeSet all() { return new ChunkRenderTypeSet(RenderType.chunkBufferLayers()); }

    public boolean isEmpty() { return types.isEmpty(); }
    public boolean contains(RenderType type) { return types.contains(type); }

    @Override
    public Iterator<RenderType> iterator() { return types.iterator(); }
}
