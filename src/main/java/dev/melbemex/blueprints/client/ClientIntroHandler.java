/*
 * Runs the client reveal intro: a packet starts the world strike renderer and tries to load a
 * desaturation post effect. The static tick counter is shared with tick, which must run every
 * client tick. tick counts down and unloads the effect when the counter reaches zero or the world
 * is gone. tick also advances the strike and build-beam renderers.
 */
package dev.melbemex.blueprints.client;

import dev.melbemex.blueprints.MelbemexBlueprints;
import dev.melbemex.blueprints.client.placement.BuildBeamRenderer;
import dev.melbemex.blueprints.client.placement.IntroStrikeRenderer;
import dev.melbemex.blueprints.net.BlueprintIntroPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

/** Déclenche l'intro de révélation : renderer de frappe + post-shader de désaturation. */
public final class ClientIntroHandler {
    private static final ResourceLocation DESATURATE = ResourceLocation.withDefaultNamespace("shaders/post/desaturate.json");
    /**
     * Remaining ticks of the screen effect; 0 means no effect is active, so tick does not touch
     * the game renderer.
     */
    private static int remainingTicks = 0;

    private ClientIntroHandler() {}

    public static void handle(BlueprintIntroPayload payload) {
        Minecraft mc = Minecraft.getInstance();
        // The strike starts before the shader attempt, so a shader failure still leaves the
        // world-side intro running.
        IntroStrikeRenderer.start(payload.center(), payload.radius(), payload.durationTicks());
        try {
            mc.gameRenderer.loadEffect(DESATURATE);
            remainingTicks = payload.durationTicks();
        } catch (Throwable t) {
            // Shader indisponible : l'intro reste la frappe monde, sans effet écran.
            MelbemexBlueprints.LOGGER.warn("Post-shader desaturate indisponible, intro sans effet écran", t);
            // Zeroing the counter keeps tick from calling shutdownEffect for an effect that never
            // loaded.
            remainingTicks = 0;
        }
    }

    /** Horloge client : à appeler chaque tick. */
    public static void tick() {
        IntroStrikeRenderer.clientTick();
        BuildBeamRenderer.clientTick();
        // The renderers above are advanced on every tick, even when no screen effect is active.
        if (remainingTicks <= 0) return;
        Minecraft mc = Minecraft.getInstance();
        remainingTicks--;
        // A 40-tick intro unloads the effect 40 calls after handle. Leaving the world unloads it
        // at once.
        if (remainingTicks == 0 || mc.level == null) {
            remainingTicks = 0;
            mc.gameRenderer.shutdownEffect();
        }
    }
}
