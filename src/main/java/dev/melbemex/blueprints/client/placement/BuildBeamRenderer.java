/*
 * Draws an additive light effect at a build position: a vertical beam, a core glow, a ground ring,
 * and orbiting orbs linked to the core by ribbons. update() sets the target point and switches the
 * effect on. The render hook draws each frame and eases the drawn point toward the target.
 * finish() starts a fade that clientTick() counts down, so clientTick must run every client tick
 * or a fading effect never ends. All state is static and shared by the tick and render hooks, and
 * every shape is built around the eased point in the lightning render type.
 */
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
 * Rayon de construction : colonne verticale cyan, anneau au sol et orbes en orbite autour de la
 * tête de construction, reliés au point de travail par des filaments lumineux.
 */
@EventBusSubscriber(modid = "melbemex", value = Dist.CLIENT)
public final class BuildBeamRenderer {

    /**
     * Cyan tint used for the outer beam halo, the ring, orb rims and ribbons.
     */
    private static final float CYAN_R = 0.62f;
    private static final float CYAN_G = 0.93f;
    private static final float CYAN_B = 0.93f;

    /**
     * Beam height in blocks above the drawn point.
     */
    private static final float BEAM_HEIGHT = 400f;
    /**
     * Angular slices for the beam, orb discs and ring: 16 slices of 22.5° each.
     */
    private static final int SEGMENTS = 16;
    /**
     * Fade length in client ticks; at 20 ticks per second that is 0.75 s.
     */
    private static final int FADE_TICKS = 15;

    /**
     * Orbs are spaced evenly, 120° apart, on a circle of radius 2.6 blocks.
     */
    private static final int ORB_COUNT = 3;
    private static final double ORB_RADIUS = 2.6;

    private static boolean active = false;
    private static boolean finishing = false;
    private static int fadeTicksLeft = 0;

    /**
     * target is the latest requested point; rendered trails it and is what gets drawn.
     */
    private static Vec3 target = Vec3.ZERO;
    private static Vec3 rendered = Vec3.ZERO;

    private BuildBeamRenderer() {}

    /** Met à jour la position visée (tête de construction) ; active l'effet si besoin. */
    public static void update(BlockPos head) {
        // Centres on the block in X and Z and sits on its top face.
        Vec3 point = new Vec3(head.getX() + 0.5, head.getY() + 1.0, head.getZ() + 0.5);
        // Only the first call snaps rendered to the point; later calls let it glide there.
        if (!active) {
            active = true;
            finishing = false;
            rendered = point;
        }
        target = point;
    }

    /** Extinction douce. */
    public static void finish() {
        // Each call restarts the fade from its full length.
        if (!active) return;
        finishing = true;
        fadeTicksLeft = FADE_TICKS;
    }

    public static void stopNow() {
        active = false;
        finishing = false;
    }

    /** Tick client : extinction + arrêt si le monde n'est plus chargé. */
    public static void clientTick() {
        if (!active) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) {
            stopNow();
            return;
        }
        // The fade advances once per tick, not per frame; after 15 finishing ticks the effect
        // stops.
        if (finishing && --fadeTicksLeft <= 0) stopNow();
    }

    @SubscribeEvent
    static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        if (!active) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        // Runs per frame, closing 25% of the remaining gap each time: a 4-block gap becomes 3,
        // then 2.25.
        rendered = rendered.lerp(target, 0.25);

        float pt = event.getPartialTick().getGameTimeDeltaPartialTick(true);
        // t is in seconds, smoothed by the partial tick; the modulo keeps the float small.
        float t = ((mc.level.getGameTime() % 100000L) + pt) / 20f;
        // Master alpha scales every shape. For example, 6 ticks left gives 6/15 = 0.4.
        float master = finishing ? Math.max(0f, fadeTicksLeft / (float) FADE_TICKS) : 1f;
        if (master <= 0f) return;

        Vec3 cam = event.getCamera().getPosition();

        PoseStack pose = new PoseStack();
        // Geometry is built around the drawn point, offset by the camera position.
        pose.translate(rendered.x - cam.x, rendered.y - cam.y, rendered.z - cam.z);
        Matrix4f matrix = pose.last().pose();

        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        VertexConsumer lightning = buffers.getBuffer(RenderType.lightning());

        // Orientation face caméra pour les sprites (halo / orbes).
        Quaternionf camRotation = event.getCamera().rotation();

        // Beam width swings ±10%.
        float pulse = 1f + 0.10f * (float) Math.sin(t * 22f);

        // Faisceau vertical : halo large transparent + noyau brillant.
        cylinder(lightning, matrix, 0f, BEAM_HEIGHT, 0.55f * pulse,
                CYAN_R, CYAN_G, CYAN_B, 0.35f * master, 0.06f * master);
        cylinder(lightning, matrix, 0f, BEAM_HEIGHT, 0.22f * pulse,
                1f, 1f, 1f, 0.80f * master, 0.18f * master);

        // Cœur lumineux au point de travail.
        glowOrb(lightning, matrix, camRotation, 0f, 0.2f, 0f, 1.1f, 0.6f * master);

        // Anneau de sol pulsant autour du point de travail.
        float ringPulse = 2.2f + 0.3f * (float) Math.sin(t * 6f);
        // The ring sits 0.6 below the point, with inner radius 0.8 × outer radius; outer varies
        // between 1.9 and 2.5.
        groundRing(lightning, matrix, -0.6f, ringPulse * 0.8f, ringPulse, 0.30f * master);

        // Orbes orbitaux + filaments vers le point d'impact.
        Vec3 impactLocal = new Vec3(0, 0.3, 0);
        for (int i = 0; i < ORB_COUNT; i++) {
            // Orbit advances 2.5 rad/s; each orb is offset by 2π/3 so the three stay evenly
            // spread.
            double angle = t * 2.5 + i * (Math.PI * 2 / ORB_COUNT);
            // Each orb bobs ±0.35 around height 1.8, out of phase with the others by 2 rad.
            double bob = Math.sin(t * 3.1 + i * 2.0) * 0.35;
            Vec3 orbLocal = new Vec3(
                    Math.cos(angle) * ORB_RADIUS,
                    1.8 + bob,
                    Math.sin(angle) * ORB_RADIUS);

            glowOrb(lightning, matrix, camRotation, (float) orbLocal.x, (float) orbLocal.y, (float) orbLocal.z,
                    0.65f, 0.70f * master);

            // Ruban lumineux vers le point d'impact.
            filament(lightning, matrix, orbLocal, impactLocal, rendered.subtract(cam),
                    0.07f, 0.75f * master);
        }

        // Flushes the lightning batch so everything queued this frame is drawn at this stage.
        buffers.endBatch(RenderType.lightning());
    }

    // --- Géométrie ----------------------------------------------------------------------------

    private static void cylinder(VertexConsumer buffer, Matrix4f m, float y0, float y1, float radius,
                                  float r, float g, float b, float alphaBottom, float alphaTop) {
        // Each slice is emitted twice with opposite winding, so the wall shows from inside and
        // outside.
        for (int i = 0; i < SEGMENTS; i++) {
            double a0 = i * (Math.PI * 2.0 / SEGMENTS);
            double a1 = (i + 1) * (Math.PI * 2.0 / SEGMENTS);
            float x0 = (float) (Math.cos(a0) * radius), z0 = (float) (Math.sin(a0) * radius);
            float x1 = (float) (Math.cos(a1) * radius), z1 = (float) (Math.sin(a1) * radius);

            // Alpha fades from alphaBottom at y0 to alphaTop at y1.
            buffer.addVertex(m, x0, y0, z0).setColor(r, g, b, alphaBottom);
            buffer.addVertex(m, x1, y0, z1).setColor(r, g, b, alphaBottom);
            buffer.addVertex(m, x1, y1, z1).setColor(r, g, b, alphaTop);
            buffer.addVertex(m, x0, y1, z0).setColor(r, g, b, alphaTop);

            buffer.addVertex(m, x0, y1, z0).setColor(r, g, b, alphaTop);
            buffer.addVertex(m, x1, y1, z1).setColor(r, g, b, alphaTop);
            buffer.addVertex(m, x1, y0, z1).setColor(r, g, b, alphaBottom);
            buffer.addVertex(m, x0, y0, z0).setColor(r, g, b, alphaBottom);
        }
    }

    /** Disque face caméra : centre blanc, bord cyan transparent (halo additif). */
    private static void glowOrb(VertexConsumer buffer, Matrix4f matrix, Quaternionf camRotation,
                                 float x, float y, float z, float halfSize, float alpha) {
        // Camera right and up axes make the disc always face the viewer.
        Vector3f right = new Vector3f(1f, 0f, 0f).rotate(camRotation);
        Vector3f up = new Vector3f(0f, 1f, 0f).rotate(camRotation);

        for (int i = 0; i < SEGMENTS; i++) {
            double a0 = i * (Math.PI * 2.0 / SEGMENTS);
            double a1 = (i + 1) * (Math.PI * 2.0 / SEGMENTS);
            float ox0 = (float) Math.cos(a0) * halfSize, oy0 = (float) Math.sin(a0) * halfSize;
            float ox1 = (float) Math.cos(a1) * halfSize, oy1 = (float) Math.sin(a1) * halfSize;

            // The centre vertex is repeated, so each quad collapses to a triangle from a white
            // centre to a transparent cyan rim.
            buffer.addVertex(matrix, x, y, z).setColor(1f, 1f, 1f, alpha);
            buffer.addVertex(matrix, x, y, z).setColor(1f, 1f, 1f, alpha);
            buffer.addVertex(matrix, x + right.x * ox0 + up.x * oy0,
                             y + right.y * ox0 + up.y * oy0,
                             z + right.z * ox0 + up.z * oy0)
                  .setColor(CYAN_R, CYAN_G, CYAN_B, 0f);
            buffer.addVertex(matrix, x + right.x * ox1 + up.x * oy1,
                             y + right.y * ox1 + up.y * oy1,
                             z + right.z * ox1 + up.z * oy1)
                  .setColor(CYAN_R, CYAN_G, CYAN_B, 0f);
        }
    }

    private static void groundRing(VertexConsumer buffer, Matrix4f m, float y,
                                    float innerRadius, float outerRadius, float alpha) {
        for (int i = 0; i < SEGMENTS; i++) {
            double a0 = i * (Math.PI * 2.0 / SEGMENTS);
            double a1 = (i + 1) * (Math.PI * 2.0 / SEGMENTS);
            float cos0 = (float) Math.cos(a0), sin0 = (float) Math.sin(a0);
            float cos1 = (float) Math.cos(a1), sin1 = (float) Math.sin(a1);

            // Same two-sided layout as the cylinder, going from the given alpha at the inner edge
            // to zero at the outer edge.
            buffer.addVertex(m, cos0 * innerRadius, y, sin0 * innerRadius).setColor(CYAN_R, CYAN_G, CYAN_B, alpha);
            buffer.addVertex(m, cos1 * innerRadius, y, sin1 * innerRadius).setColor(CYAN_R, CYAN_G, CYAN_B, alpha);
            buffer.addVertex(m, cos1 * outerRadius, y, sin1 * outerRadius).setColor(CYAN_R, CYAN_G, CYAN_B, 0f);
            buffer.addVertex(m, cos0 * outerRadius, y, sin0 * outerRadius).setColor(CYAN_R, CYAN_G, CYAN_B, 0f);

            buffer.addVertex(m, cos0 * outerRadius, y, sin0 * outerRadius).setColor(CYAN_R, CYAN_G, CYAN_B, 0f);
            buffer.addVertex(m, cos1 * outerRadius, y, sin1 * outerRadius).setColor(CYAN_R, CYAN_G, CYAN_B, 0f);
            buffer.addVertex(m, cos1 * innerRadius, y, sin1 * innerRadius).setColor(CYAN_R, CYAN_G, CYAN_B, alpha);
            buffer.addVertex(m, cos0 * innerRadius, y, sin0 * innerRadius).setColor(CYAN_R, CYAN_G, CYAN_B, alpha);
        }
    }

    /** Filament en ruban orienté perpendiculairement à la ligne de vue. */
    private static void filament(VertexConsumer buffer, Matrix4f matrix, Vec3 from, Vec3 to,
                                  Vec3 beamPosRelativeToCam, float halfWidth, float alpha) {
        Vec3 dir = to.subtract(from);
        // Skips ribbons shorter than 0.01 block, whose direction cannot be normalised.
        if (dir.lengthSqr() < 1.0e-4) return;
        // Adding the local start to the beam's camera-relative position gives the line of sight to
        // that end of the ribbon.
        Vec3 view = beamPosRelativeToCam.add(from).normalize();
        // A width vector perpendicular to both the ribbon and the line of sight keeps the flat
        // ribbon facing the camera.
        Vec3 side = dir.cross(view).normalize().scale(halfWidth);

        // The second pass negates the side vector, reversing the winding so the ribbon shows from
        // both faces; colour goes from dimmer cyan at the orb to white at the core.
        for (int flip = 0; flip < 2; flip++) {
            Vec3 s = flip == 0 ? side : side.scale(-1);
            buffer.addVertex(matrix, (float) (from.x + s.x), (float) (from.y + s.y), (float) (from.z + s.z))
                    .setColor(CYAN_R, CYAN_G, CYAN_B, alpha * 0.6f);
            buffer.addVertex(matrix, (float) (from.x - s.x), (float) (from.y - s.y), (float) (from.z - s.z))
                    .setColor(CYAN_R, CYAN_G, CYAN_B, alpha * 0.6f);
            buffer.addVertex(matrix, (float) (to.x - s.x), (float) (to.y - s.y), (float) (to.z - s.z))
                    .setColor(1f, 1f, 1f, alpha);
            buffer.addVertex(matrix, (float) (to.x + s.x), (float) (to.y + s.y), (float) (to.z + s.z))
                    .setColor(1f, 1f, 1f, alpha);
        }
    }
}
