// Stand-in for net.minecraft.client.resources.model.BakedModel (Minecraft 1.21.1 / NeoForge 21.1): a model whose only question is its render types, not the real code.
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.ChunkRenderTypeSet;
import net.neoforged.neoforge.client.model.data.ModelData;

public interface BakedModel {
    default ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource random, ModelData data) {
        // Always solid; NeoForge's default returns the block's registered render layers.
        return ChunkRenderTypeSet.of(RenderType.solid());
    }
}
