package dev.melbemex.blueprints.client.placement;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Client-side renderer for a timed orbital strike effect. It tracks the strike
 * site and elapsed time, and {@link #onRenderLevelStage} draws the strike in
 * phases: targeting reticle -> descending orb -> cannon beam -> impact.
 */
@EventBusSubscriber(modid = "melbemex", value = Dist.CLIENT)
public final class IntroStrikeRenderer {

    // Translucent cyan palette
    private static final float CYAN_R = 0.62f;
    private static final float CYAN_G = 0.93f;
    private static final float CYAN_B = 0.93f;

    private static final float BEAM_HEIGHT = 400f;
    private static final int SEGMENTS = 24;

    private IntroStrikeRenderer() {}

    // phase boundaries in seconds
    private static final float PHASE_TARGETING_END = 1.5f;
    private static final float PHASE_DESCENT_END = 3.0f;
    private static final float PHASE_CANNON_END = 5.0f;
    private static final float PHASE_FADE_END = 6.0f;

    private static BlockPos center = null;
    private static float footprintRadius = 4f;
    private static int totalTicks = 0;
    private static int elapsedTicks = 0;

    /** Arms the strike VFX with the footprint's bottom-centre block and XZ radius. */
    public static void start(BlockPos strikeCenter, float radius, int durationTicks) {
        center = strikeCenter;
        // Floors the radius at 2.5. For example, a radius of 1 becomes 2.5, which gives a reticle
        // radius of 5.5.
        footprintRadius = Math.max(2.5f, radius);
        totalTicks = durationTicks;
        elapsedTicks = 0;
    }

    public static void stop() {
        center = null;
    }

    public static void clientTick() {
        if (center == null) return;
        elapsedTicks++;
        // Also ends the effect when the level goes away. stop() leaves elapsedTicks as is; start()
        // resets it.
        if (elapsedTicks > totalTicks || Minecraft.getInstance().level == null) stop();
    }

    @SubscribeEvent
    static void onRenderLevelStage(RenderLevelStageEvent event) {
        // The event fires once per stage. Drawing only after translucent blocks keeps the effect
        // from being emitted several times per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        if (center == null) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        float partialTick = event.getPartialTick().getGameTimeDeltaPartialTick(true);
        // Game ticks run at 20 per second. For example, 60 elapsed ticks plus 0.5 partial gives t
        // = 3.025 s, just after the cannon fires.
        float t = (elapsedTicks + partialTick) / 20f;

        // global fade out after the cannon phase
        float master = t < PHASE_CANNON_END ? 1f : Math.max(0f, 1f - (t - PHASE_CANNON_END) / (PHASE_FADE_END - PHASE_CANNON_END));
        if (master <= 0f) return;

        Vec3 cam = event.getCamera().getPosition();
        PoseStack pose = new PoseStack();
        // Vertices are given relative to the camera. The +0.5 on X and Z centres the effect on the
        // block column, while Y stays on the block's bottom face. This is why the ground
        // primitives use small heights (0.15–0.25) to sit just above it.
        pose.translate(center.getX() + 0.5 - cam.x, center.getY() - cam.y, center.getZ() + 0.5 - cam.z);
        Matrix4f matrix = pose.last().pose();
        MultiBufferSource.BufferSource bufferSource = mc.renderBuffers().bufferSource();
        // The lightning render type takes position and colour quads. Every primitive below must
        // emit vertices in groups of four, or later shapes will be skewed.
        VertexConsumer buffer = bufferSource.getBuffer(RenderType.lightning());
        Quaternionf camRotation = event.getCamera().rotation();

        float r = footprintRadius;
        float reticleRadius = r * 2.2f;

        // reticle: fades in over the first 0.4s and spins faster and faster
        // until the cannon fires. outer ring + inner ring + spinning cross,
        // all on the ground.
        if (t < PHASE_DESCENT_END) {
            float ease = Math.min(1f, t / 0.4f) * master;
            // Angular speed is 1.8·t rad/s: 1.8 at t = 1, rising to 5.4 at t = 3 when the reticle
            // stops drawing.
            float spin = t * t * 0.9f; // starts slow, ends fast
            groundRing(buffer, matrix, 0.15f, reticleRadius * 0.92f, reticleRadius, 0.55f * ease);
            groundRing(buffer, matrix, 0.15f, reticleRadius * 0.55f, reticleRadius * 0.60f, 0.35f * ease);
            crossBars(buffer, matrix, 0.15f, reticleRadius, 0.35f, spin, 0.45f * ease);
        }

        // phase 2: a glowing orb drops from high altitude, accelerating all
        // the way down, and disappears once the cannon beam takes over at t=3.
        if (t >= PHASE_TARGETING_END && t < PHASE_DESCENT_END) {
            float progress = (t - PHASE_TARGETING_END) / (PHASE_DESCENT_END - PHASE_TARGETING_END);
            // At progress 0.5 this is 0.125, so the orb is still at 350 + r. It reaches y = r,
            // just above the ground, exactly at t = 3.
            float eased = progress * progress * progress; // ease-in cubic: accelerates toward the end
            float sphereY = BEAM_HEIGHT * (1f - eased) + r;
            glowOrb(buffer, matrix, camRotation, 0f, sphereY, 0f, r * 1.6f, 0.85f * master);
            // the trail fades with altitude (clear at the top, solid at the ball)
            cylinder(buffer, matrix, sphereY, BEAM_HEIGHT + 60f, r * 0.25f, 0.30f * master, 0.05f * master, true);
            // a ring of small orbs circling above the reticle
            for (int i = 0; i < 6; i++) {
                double ang = i * (Math.PI / 3.0) + t * 2.2;
                float sx = (float) (Math.cos(ang) * reticleRadius);
                float sz = (float) (Math.sin(ang) * reticleRadius);
                glowOrb(buffer, matrix, camRotation, sx, sphereY * 0.80f + 6f, sz, 1.6f, 0.60f * master);
            }
        }

        // phase 3: the cannon fires at the moment of impact (t >= 3.0): a
        // translucent beam up into the sky, fading out by PHASE_FADE_END via
        // master, like the rest.
        if (t >= PHASE_DESCENT_END) {
            // Swings the beam radius by ±6% with a period of about 0.24 s.
            float flicker = 1.0f + 0.06f * (float) Math.sin(t * 26.0f);
            float beamR = r * flicker;
            // outer glow + hotter core
            cylinder(buffer, matrix, 0f, BEAM_HEIGHT, beamR, 0.40f * master, 0.10f * master, true);
            cylinder(buffer, matrix, 0f, BEAM_HEIGHT, beamR * 0.45f, 0.85f * master, 0.25f * master, false);
            // secondary beams for weight
            for (int i = 0; i < 6; i++) {
                double ang = i * (Math.PI / 3.0) + t * 0.8;
                float bx = (float) (Math.cos(ang) * reticleRadius);
                float bz = (float) (Math.sin(ang) * reticleRadius);
                thinBeam(buffer, matrix, bx, bz, 0.35f, 0.55f * master);
            }

            // phase 4: impact flash + expanding shockwaves
            float sinceImpact = t - PHASE_DESCENT_END;
            if (sinceImpact < 0.35f) {
                // ground flash
                float k = sinceImpact / 0.35f;
                // Grows from 0 to three times the reticle radius over 0.35 s while its alpha drops
                // from 0.9 to 0.
                groundDisc(buffer, matrix, 0.2f, reticleRadius * 3.0f * k, 0.9f * (1f - k));
            }
            // staggered expanding shockwave rings
            for (int ring = 0; ring < 3; ring++) {
                // Rings start at 0, 0.45 and 0.9 s after impact and each lives 1.6 s. The last one
                // ends at t = 5.5, before master reaches 0.
                float delay = ring * 0.45f;
                float rk = (sinceImpact - delay) / 1.6f;
                if (rk <= 0f || rk >= 1f) continue;
                // Expands from the reticle edge outward by up to 55 blocks.
                float ringR = reticleRadius + rk * 55f;
                float ringA = 0.5f * (1f - rk) * master;
                groundRing(buffer, matrix, 0.25f, ringR - 1.2f, ringR, ringA);
            }
        }

        // Flushes only this render type so everything emitted above draws in this frame.
        bufferSource.endBatch(RenderType.lightning());
    }

    // ------------------------------------------------------------------
    // primitives
    // ------------------------------------------------------------------

    /** Emits a double-sided quad as two matching single-sided quads so the
     * translucent effect shows from above and below regardless of cull state. */
    private static void quad(VertexConsumer buffer, Matrix4f matrix,
                             float x1, float y1, float z1, float a1,
                             float x2, float y2, float z2, float a2,
                             float x3, float y3, float z3, float a3,
                             float x4, float y4, float z4, float a4) {
        quadOneSide(buffer, matrix, x1, y1, z1, a1, x2, y2, z2, a2, x3, y3, z3, a3, x4, y4, z4, a4);
        // Same corners in reverse order give the opposite winding, so one of the two faces the
        // viewer from either side.
        quadOneSide(buffer, matrix, x4, y4, z4, a4, x3, y3, z3, a3, x2, y2, z2, a2, x1, y1, z1, a1);
    }

    private static void quadOneSide(VertexConsumer buffer, Matrix4f matrix,
                                    float x1, float y1, float z1, float a1,
                                    float x2, float y2, float z2, float a2,
                                    float x3, float y3, float z3, float a3,
                                    float x4, float y4, float z4, float a4) {
        buffer.addVertex(matrix, x1, y1, z1).setColor(CYAN_R, CYAN_G, CYAN_B, a1);
        buffer.addVertex(matrix, x2, y2, z2).setColor(CYAN_R, CYAN_G, CYAN_B, a2);
        buffer.addVertex(matrix, x3, y3, z3).setColor(CYAN_R, CYAN_G, CYAN_B, a3);
        buffer.addVertex(matrix, x4, y4, z4).setColor(CYAN_R, CYAN_G, CYAN_B, a4);
    }

    /** A vertical beam column from y0 to y1 with the given radius. `cyan` true
     * tints it cyan; false renders a white inner core. */
    private static void cylinder(VertexConsumer buffer, Matrix4f matrix, float y0, float y1, float radius,
                                 float alphaBottom, float alphaTop, boolean cyan) {
        float r = cyan ? CYAN_R : 1f;
        float g = cyan ? CYAN_G : 1f;
        float b = cyan ? CYAN_B : 1f;
        for (int i = 0; i < SEGMENTS; i++) {
            double a0 = i * (2 * Math.PI / SEGMENTS);
            double a1 = (i + 1) * (2 * Math.PI / SEGMENTS);
            float x0 = (float) (Math.cos(a0) * radius), z0 = (float) (Math.sin(a0) * radius);
            float x1 = (float) (Math.cos(a1) * radius), z1 = (float) (Math.sin(a1) * radius);
            // side wall: bottom edge at y0, top edge at y1 (double-sided via two quads)
            buffer.addVertex(matrix, x0, y0, z0).setColor(r, g, b, alphaBottom);
            buffer.addVertex(matrix, x1, y0, z1).setColor(r, g, b, alphaBottom);
            buffer.addVertex(matrix, x1, y1, z1).setColor(r, g, b, alphaTop);
            buffer.addVertex(matrix, x0, y1, z0).setColor(r, g, b, alphaTop);
            buffer.addVertex(matrix, x0, y1, z0).setColor(r, g, b, alphaTop);
            buffer.addVertex(matrix, x1, y1, z1).setColor(r, g, b, alphaTop);
            buffer.addVertex(matrix, x1, y0, z1).setColor(r, g, b, alphaBottom);
            buffer.addVertex(matrix, x0, y0, z0).setColor(r, g, b, alphaBottom);
        }
    }

    /** A thin vertical beam column at (x, z) used as a secondary cannon skewer. */
    private static void thinBeam(VertexConsumer buffer, Matrix4f matrix, float x, float z, float radius, float alpha) {
        // a thin hexagonal column: side wall fading out toward its top
        for (int i = 0; i < 6; i++) {
            double a0 = i * (Math.PI / 3.0);
            double a1 = (i + 1) * (Math.PI / 3.0);
            float x0 = x + (float) (Math.cos(a0) * radius);
            float z0 = z + (float) (Math.sin(a0) * radius);
            float x1 = x + (float) (Math.cos(a1) * radius);
            float z1 = z + (float) (Math.sin(a1) * radius);
            quad(buffer, matrix, x0, 0f, z0, alpha,
                    x1, 0f, z1, alpha,
                    x1, BEAM_HEIGHT, z1, alpha * 0.2f,
                    x0, BEAM_HEIGHT, z0, alpha * 0.2f);
        }
    }

    /** A camera-facing glowing disc: white at the centre, fading to
     * transparent cyan at the rim. */
    private static void glowOrb(VertexConsumer buffer, Matrix4f matrix, Quaternionf camRotation,
                                float x, float y, float z, float radius, float alpha) {
        // Camera-rotated axes keep the disc facing the viewer from any angle.
        Vector3f right = new Vector3f(1, 0, 0).rotate(camRotation);
        Vector3f up = new Vector3f(0, 1, 0).rotate(camRotation);
        for (int i = 0; i < SEGMENTS; i++) {
            double a0 = i * (Math.PI * 2.0 / SEGMENTS);
            double a1 = (i + 1) * (Math.PI * 2.0 / SEGMENTS);
            float ax = (float) Math.cos(a0) * radius, ay = (float) Math.sin(a0) * radius;
            float bx = (float) Math.cos(a1) * radius, by = (float) Math.sin(a1) * radius;
            // centre emitted twice so each quad degenerates into a fan wedge
            buffer.addVertex(matrix, x, y, z).setColor(1f, 1f, 1f, alpha);
            buffer.addVertex(matrix, x, y, z).setColor(1f, 1f, 1f, alpha);
            buffer.addVertex(matrix, x + right.x * ax + up.x * ay, y + right.y * ax + up.y * ay, z + right.z * ax + up.z * ay).setColor(CYAN_R, CYAN_G, CYAN_B, 0f);
            buffer.addVertex(matrix, x + right.x * bx + up.x * by, y + right.y * bx + up.y * by, z + right.z * bx + up.z * by).setColor(CYAN_R, CYAN_G, CYAN_B, 0f);
        }
    }

    /** The flat ring annulus on the ground (double-sided via quad helper). */
    private static void groundRing(VertexConsumer buffer, Matrix4f matrix, float y, float innerR, float outerR, float alpha) {
        for (int i = 0; i < SEGMENTS; i++) {
            double a0 = i * (2 * Math.PI / SEGMENTS);
            double a1 = (i + 1) * (2 * Math.PI / SEGMENTS);
            float c0 = (float) Math.cos(a0), s0 = (float) Math.sin(a0);
            float c1 = (float) Math.cos(a1), s1 = (float) Math.sin(a1);
            quad(buffer, matrix,
                    c0 * innerR, y, s0 * innerR, alpha,
                    c1 * innerR, y, s1 * innerR, alpha,
                    c1 * outerR, y, s1 * outerR, 0f,
                    c0 * outerR, y, s0 * outerR, 0f);
        }
    }

    /** A flat disc on the ground (reuses the ring function with innerR = 0). */
    private static void groundDisc(VertexConsumer buffer, Matrix4f matrix, float y, float radius, float alpha) {
        // With innerR 0 both inner vertices sit at the centre, so each quad becomes a wedge fading
        // from centre to rim.
        groundRing(buffer, matrix, y, 0f, radius, alpha);
    }

    /** Two perpendicular bars rotating with `spin`, forming the reticle's
     * crosshair near the centre. */
    private static void crossBars(VertexConsumer buffer, Matrix4f matrix, float y, float length, float halfWidth,
                                  float spin, float alpha) {
        for (int bar = 0; bar < 2; bar++) {
            float ang = spin + bar * (float) (Math.PI / 2.0);
            float cos = (float) Math.cos(ang), sin = (float) Math.sin(ang);
            float ax = cos * length, az = sin * length;
            // Perpendicular to the bar's direction. Each bar spans −length to +length, so it
            // covers the full reticle diameter, and the second bar is offset by a quarter turn.
            float px = -sin * halfWidth, pz = cos * halfWidth;
            quad(buffer, matrix,
                    -ax + px, y, -az + pz, alpha,
                    -ax - px, y, -az - pz, alpha,
                     ax - px, y,  az - pz, alpha,
                     ax + px, y,  az + pz, alpha);
        }
    }
}
