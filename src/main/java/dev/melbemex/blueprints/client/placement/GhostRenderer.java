package dev.melbemex.blueprints.client.placement;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.blaze3d.vertex.VertexFormat;

import dev.melbemex.blueprints.schematic.SchematicData;
import dev.melbemex.blueprints.schematic.SchematicTransform;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.model.data.ModelData;

/**
 * Rend le mesh fantôme de la prévisualisation : quads bakés via {@link VertexBuffer} + boîte
 * de délimitation en fil de fer via {@link LevelRenderer#renderLineBox}.
 *
 * <p>Le mesh est reconstruit sur le thread de rendu dans {@code rebuildMesh()} lorsque
 * {@link PlacementState#consumeMeshDirty} le signale, puis mis en cache dans un
 * {@link VertexBuffer} réutilisé pour les images suivantes.
 */
@EventBusSubscriber(modid = "melbemex", value = Dist.CLIENT)
public final class GhostRenderer {

    // Environ 60 % d'opacité : la forme du schéma reste lisible sans masquer le monde réel.
    private static final int GHOST_ALPHA = 150;
    /** Au-delà de ce nombre de blocs, le mesh fantôme n'est pas construit. */
    private static final int PREVIEW_MAX_BLOCKS = 150_000;

    /**
     * Non-null only after a rebuild produced a mesh. release() must close it before it is replaced
     * or dropped.
     */
    private static VertexBuffer vertexBuffer = null;

    private GhostRenderer() {}

    @SubscribeEvent
    static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        Minecraft mc = Minecraft.getInstance();
        // The GPU buffer is freed as soon as placement ends or the world unloads.
        if (!PlacementState.isActive() || mc.level == null) {
            release();
            return;
        }
        // Consuming clears the flag, so the mesh is rebuilt once per change, not every frame.
        if (PlacementState.consumeMeshDirty()) {
            rebuildMesh(mc);
        }

        SchematicData data = PlacementState.data();
        int rotation = PlacementState.rotation();
        BlockPos origin = PlacementState.origin();
        Vec3 camera = event.getCamera().getPosition();

        // ----- Ghost mesh ------------------------------------------------------
        PoseStack poseStack = new PoseStack();
        poseStack.mulPose(event.getModelViewMatrix());
        // Mesh vertices are relative to the origin, so only origin minus camera is added.
        poseStack.translate(origin.getX() - camera.x, origin.getY() - camera.y, origin.getZ() - camera.z);

        if (vertexBuffer != null) {
            RenderType renderType = RenderType.translucent();
            // The translucent render state is set before the draw and cleared after it, so ghost
            // alpha blends with the world.
            renderType.setupRenderState();
            vertexBuffer.bind();
            vertexBuffer.drawWithShader(poseStack.last().pose(), event.getProjectionMatrix(), RenderSystem.getShader());
            VertexBuffer.unbind();
            renderType.clearRenderState();
        }

        // ----- Bounding-box outline -------------------------------------------
        // Contour blanc de la boîte englobante (alpha 0.7).
        PoseStack lineStack = new PoseStack();
        lineStack.translate(origin.getX() - camera.x, origin.getY() - camera.y, origin.getZ() - camera.z);
        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        // The outline uses the rotated footprint. The height never changes with rotation.
        LevelRenderer.renderLineBox(
                lineStack,
                buffers.getBuffer(RenderType.lines()),
                0, 0, 0,
                SchematicTransform.rotatedSizeX(rotation, data.sizeX, data.sizeZ), data.sizeY,
                SchematicTransform.rotatedSizeZ(rotation, data.sizeX, data.sizeZ),
                1f, 1f, 1f, 0.7f);
        buffers.endBatch(RenderType.lines());
    }

    /** Reconstruit le mesh fantôme et le charge dans le tampon de sommets. */
    private static void rebuildMesh(Minecraft mc) {
        // Released first, so every early return below leaves no mesh. The outline still draws.
        release();

        SchematicData data = PlacementState.data();
        int rotation = PlacementState.rotation();

        // Skip baking for very large previews. The bounding-box outline still renders so the user
        // knows where the schematic will land.
        if (data.blocks.size() > PREVIEW_MAX_BLOCKS) return;

        // Pré-résoudre les états de bloc & appliquer la rotation (une fois par entrée de palette).
        Map<BlockPos, BlockState> resolved = new HashMap<>();
        // States are resolved and rotated once per palette entry instead of once per block. A null
        // entry marks an unresolvable state, and its blocks are skipped.
        BlockState[] paletteStates = new BlockState[data.palette.size()];
        for (int i = 0; i < paletteStates.length; i++) {
            BlockState state = SchematicTransform.resolveState(data.palette.get(i));
            paletteStates[i] = state == null ? null : state.rotate(SchematicTransform.rotation(rotation));
        }
        // Les BlockEntities sont reconstruites depuis leur NBT pour fournir leur ModelData au rendu.
        Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
        for (SchematicData.BlockEntry block : data.blocks) {
            BlockState state = paletteStates[block.paletteIndex()];
            if (state == null) continue;
            BlockPos pos = SchematicTransform.rotatedPos(block.x(), block.y(), block.z(), rotation, data.sizeX, data.sizeZ);
            // If two entries land on the same rotated position, the later one wins.
            resolved.put(pos, state);
            if (block.blockEntity() != null) {
                BlockEntity be = rebuildBlockEntity(mc, state, pos, block.blockEntity());
                if (be != null) blockEntities.put(pos, be);
            }
        }
        // With nothing resolvable, no buffer is created.
        if (resolved.isEmpty()) return;

        FakeSchematicLevel fakeLevel = new FakeSchematicLevel(resolved, blockEntities, mc.level, PlacementState.origin());
        BlockRenderDispatcher dispatcher = mc.getBlockRenderer();
        RandomSource random = RandomSource.create();

        // Un seul tampon reçoit toutes les couches de rendu des blocs.
        ByteBufferBuilder byteBuffer = new ByteBufferBuilder(4 * 1024 * 1024);
        try {
            BufferBuilder builder = new BufferBuilder(byteBuffer, VertexFormat.Mode.QUADS, DefaultVertexFormat.BLOCK);
            // Le wrapper applique l'alpha fantôme à chaque sommet.
            GhostVertexConsumer ghostConsumer = new GhostVertexConsumer(builder, GHOST_ALPHA);
            PoseStack poseStack = new PoseStack();

            for (var entry : resolved.entrySet()) {
                BlockPos pos = entry.getKey();
                BlockState state = entry.getValue();
                // Seuls les blocs rendus par modèle baké sont intégrés à la prévisualisation.
                if (state.getRenderShape() != RenderShape.MODEL) continue;
                BlockEntity be = blockEntities.get(pos);
                ModelData modelData = ModelData.EMPTY;
                if (be != null) {
                    try {
                        modelData = be.getModelData();
                    } catch (Exception ignored) {
                        // ModelData indisponible : on garde EMPTY.
                    }
                }
                poseStack.pushPose();
                poseStack.translate(pos.getX(), pos.getY(), pos.getZ());
                // Every layer goes into the one buffer and is drawn with the translucent state.
                for (RenderType layer : dispatcher.getBlockModel(state).getRenderTypes(state, random, modelData)) {
                    dispatcher.renderBatched(state, pos, fakeLevel, poseStack, ghostConsumer, /*cull*/ true, random, modelData, layer);
                }
                poseStack.popPose();
            }

            MeshData mesh = builder.build();
            // build() yields null when no vertex was written, for example when no block has a
            // MODEL shape.
            if (mesh != null) {
                vertexBuffer = new VertexBuffer(VertexBuffer.Usage.STATIC);
                vertexBuffer.bind();
                vertexBuffer.upload(mesh);
                VertexBuffer.unbind();
            }
        } finally {
            // Freed on every path, including exceptions. The upload has already happened by then.
            byteBuffer.close();
        }
    }

    /**
     * Crée puis charge un BlockEntity depuis son NBT pour que son {@code getModelData} puisse
     * répondre pendant la construction du mesh. Retourne null si le bloc n'a pas d'entité ou si
     * le chargement échoue.
     */
    private static BlockEntity rebuildBlockEntity(Minecraft mc, BlockState state, BlockPos pos, CompoundTag tag) {
        // Only EntityBlock can create a block entity. Other blocks render without ModelData.
        if (!(state.getBlock() instanceof EntityBlock entityBlock)) return null;
        try {
            BlockEntity be = entityBlock.newBlockEntity(pos, state);
            if (be == null) return null;
            be.setLevel(mc.level);
            be.loadWithComponents(tag, mc.level.registryAccess());
            return be;
        } catch (Exception e) {
            return null;
        }
    }

    private static void release() {
        if (vertexBuffer != null) {
            vertexBuffer.close();
            vertexBuffer = null;
        }
    }
}
