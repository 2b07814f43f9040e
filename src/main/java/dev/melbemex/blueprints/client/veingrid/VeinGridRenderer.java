/*
 * Draws the prospecting grid as world-space lines whenever the grid state is active. It finds the
 * player's grid cell from block coordinates and draws that cell as a wireframe column around the
 * player's height. In NEIGHBOURS mode it draws the 3×3 block of cells instead. Each drawn cell
 * also gets a cyan frame for its anchor chunk. All geometry goes through line, which emits one
 * vertex pair into the lines buffer, and the buffer is flushed at the end of the pass.
 */
package dev.melbemex.blueprints.client.veingrid;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;

@EventBusSubscriber(modid = "melbemex", value = Dist.CLIENT)
public final class VeinGridRenderer {

    // Hauteur du quadrillage de part et d'autre du joueur, et pas entre deux anneaux.
    private static final int HALF_HEIGHT = 24;
    /**
     * With HALF_HEIGHT 24 and a step of 8, rings fall at py-24, -16, -8, 0, 8, 16 and 24, which
     * makes seven rings with the last one exactly on yMax.
     */
    private static final int RING_STEP = 8;

    private VeinGridRenderer() {
    }

    @SubscribeEvent
    static void onRenderLevel(final RenderLevelStageEvent event) {
        // Only this one stage is handled, so the grid is drawn once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        if (!VeinGridState.isActive()) return;

        final Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;

        final Vec3 camera = event.getCamera().getPosition();
        // Cells follow the block position, so the cell changes as soon as the player crosses a
        // 48-block boundary. Floor division keeps negatives right: x = -1 is cell -1, not 0.
        final int gx = VeinGridState.gridOf(mc.player.blockPosition().getX());
        final int gz = VeinGridState.gridOf(mc.player.blockPosition().getZ());
        final int py = mc.player.blockPosition().getY();

        final PoseStack pose = new PoseStack();
        // Vertices use absolute world coordinates, so a fresh pose stack shifts them by the camera
        // position to make them camera-relative.
        pose.translate(-camera.x, -camera.y, -camera.z);

        final MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        final VertexConsumer lines = buffers.getBuffer(RenderType.lines());
        final Matrix4f mat = pose.last().pose();

        // Le mode NEIGHBOURS dessine aussi les 8 cases voisines de la case courante.
        final int span = (VeinGridState.mode() == VeinGridState.Mode.NEIGHBOURS) ? 1 : 0;
        for (int dx = -span; dx <= span; dx++) {
            for (int dz = -span; dz <= span; dz++) {
                final boolean here = (dx == 0 && dz == 0);
                // The player's cell is bright orange and nearly opaque, while neighbours are a
                // faint grey-blue.
                final float r = here ? 1.0f : 0.45f;
                final float g = here ? 0.75f : 0.55f;
                final float b = here ? 0.20f : 0.65f;
                final float a = here ? 0.95f : 0.40f;
                drawCell(lines, mat, VeinGridState.originOf(gx + dx), VeinGridState.originOf(gz + dz), py, r, g, b, a);
                // Chunk d'ancrage de chaque case, au coin d'origine de celle-ci.
                drawAnchorChunk(
                        lines,
                        mat,
                        VeinGridState.anchorChunkOriginOf(gx + dx),
                        VeinGridState.anchorChunkOriginOf(gz + dz),
                        py
                );
            }
        }
        // Ending the lines batch here draws the queued lines in this stage instead of leaving them
        // pending in the shared buffer source.
        buffers.endBatch(RenderType.lines());
    }

    private static final float ANCHOR_R = 0.15f, ANCHOR_G = 0.95f, ANCHOR_B = 0.95f, ANCHOR_A = 0.95f;

    /** Cadre du chunk d'ancrage 16×16, avec ses deux diagonales et quatre poteaux. */
    private static void drawAnchorChunk(final VertexConsumer c, final Matrix4f m,
                                        final int x0, final int z0, final int py) {
        // Edges run to x0+16, the outer face of the chunk. Example: cell 1 has origin 48, so its
        // anchor frame spans 48 to 64 while the cell spans 48 to 96.
        final int x1 = x0 + VeinGridState.ANCHOR_CHUNK_BLOCKS;
        final int z1 = z0 + VeinGridState.ANCHOR_CHUNK_BLOCKS;
        for (int dy = 0; dy <= 1; dy++) {
            final int y = py + dy;
            line(c, m, x0, y, z0, x1, y, z0, ANCHOR_R, ANCHOR_G, ANCHOR_B, ANCHOR_A);
            line(c, m, x1, y, z0, x1, y, z1, ANCHOR_R, ANCHOR_G, ANCHOR_B, ANCHOR_A);
            line(c, m, x1, y, z1, x0, y, z1, ANCHOR_R, ANCHOR_G, ANCHOR_B, ANCHOR_A);
            line(c, m, x0, y, z1, x0, y, z0, ANCHOR_R, ANCHOR_G, ANCHOR_B, ANCHOR_A);
        }
        // Les deux diagonales forment une croix au niveau du joueur.
        line(c, m, x0, py, z0, x1, py, z1, ANCHOR_R, ANCHOR_G, ANCHOR_B, ANCHOR_A);
        line(c, m, x1, py, z0, x0, py, z1, ANCHOR_R, ANCHOR_G, ANCHOR_B, ANCHOR_A);
        final int postTop = py + 6;
        vLine(c, m, x0, z0, py, postTop, ANCHOR_R, ANCHOR_G, ANCHOR_B, ANCHOR_A);
        vLine(c, m, x1, z0, py, postTop, ANCHOR_R, ANCHOR_G, ANCHOR_B, ANCHOR_A);
        vLine(c, m, x0, z1, py, postTop, ANCHOR_R, ANCHOR_G, ANCHOR_B, ANCHOR_A);
        vLine(c, m, x1, z1, py, postTop, ANCHOR_R, ANCHOR_G, ANCHOR_B, ANCHOR_A);
    }

    private static void drawCell(final VertexConsumer c, final Matrix4f m,
                                 final int x0, final int z0, final int py,
                                 final float r, final float g, final float b, final float a) {
        // Quatre arêtes verticales aux coins de la case, reliées par des anneaux
        // horizontaux tous les RING_STEP blocs.
        final int x1 = x0 + VeinGridState.GRID_BLOCKS;
        final int z1 = z0 + VeinGridState.GRID_BLOCKS;
        // The column reaches 24 blocks each way, from py-24 to py+24, and moves vertically with
        // the player.
        final int yMin = py - HALF_HEIGHT;
        final int yMax = py + HALF_HEIGHT;

        vLine(c, m, x0, z0, yMin, yMax, r, g, b, a);
        vLine(c, m, x1, z0, yMin, yMax, r, g, b, a);
        vLine(c, m, x0, z1, yMin, yMax, r, g, b, a);
        vLine(c, m, x1, z1, yMin, yMax, r, g, b, a);

        for (int y = yMin; y <= yMax; y += RING_STEP) {
            line(c, m, x0, y, z0, x1, y, z0, r, g, b, a);
            line(c, m, x1, y, z0, x1, y, z1, r, g, b, a);
            line(c, m, x1, y, z1, x0, y, z1, r, g, b, a);
            line(c, m, x0, y, z1, x0, y, z0, r, g, b, a);
        }
    }

    private static void vLine(final VertexConsumer c, final Matrix4f m,
                              final int x, final int z, final int yMin, final int yMax,
                              final float r, final float g, final float b, final float a) {
        line(c, m, x, yMin, z, x, yMax, z, r, g, b, a);
    }

    private static void line(final VertexConsumer c, final Matrix4f m,
                             final float x1, final float y1, final float z1,
                             final float x2, final float y2, final float z2,
                             final float r, final float g, final float b, final float a) {
        float dx = x2 - x1, dy = y2 - y1, dz = z2 - z1;
        // The lines render type takes each vertex's normal as the segment direction, so the
        // difference vector is normalised here.
        final float len = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        // Zero-length segments are skipped, which also avoids dividing by zero below.
        if (len == 0f) return;
        dx /= len; dy /= len; dz /= len;
        c.addVertex(m, x1, y1, z1).setColor(r, g, b, a).setNormal(dx, dy, dz);
        c.addVertex(m, x2, y2, z2).setColor(r, g, b, a).setNormal(dx, dy, dz);
    }
}
