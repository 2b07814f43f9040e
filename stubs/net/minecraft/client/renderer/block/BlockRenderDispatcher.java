// Stand-in for net.minecraft.client.renderer.block.BlockRenderDispatcher (Minecraft 1.21.1): writes one quad per exposed face of a full cube, not the real code.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public class BlockRenderDispatcher {
    private static final BakedModel CUBE = new BakedModel() {};

    /**
     * Same cube for every state, not looked up from a model shaper as in Minecraft.
     */
    public BakedModel getBlockModel(BlockState state) { return CUBE; }

    public void renderBatched(BlockState state, BlockPos pos, BlockAndTintGetter level, PoseStack poseStack, VertexConsumer consumer,
                              boolean checkSides, RandomSource random, ModelData modelData, RenderType renderType) {
        PoseStack.Pose pose = poseStack.last();
        for (Direction dir : Direction.values()) {
            if (checkSides && level.getBlockState(pos.relative(dir)).canOcclude()) continue;
            // Four identical vertices at each face centre, unlike Minecraft's model tessellation;
            // model, state and render type are ignored.
            float cx = 0.5f + dir.getStepX() * 0.5f, cy = 0.5f + dir.getStepY() * 0.5f, cz = 0.5f + dir.getStepZ() * 0.5f;
            for (int i = 0; i < 4; i++) {
                consumer.addVertex(pose, cx, cy, cz).setColor(255, 255, 255, 255).setUv(0f, 0f)
                        .setLight(0xF000F0).setNormal(pose, dir.getStepX(), dir.getStepY(), dir.getStepZ());
            }
        }
    }
}
