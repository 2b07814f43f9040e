// Stand-in for net.minecraft.client.renderer.GameRenderer (Minecraft 1.21.1): remembers the loaded post effect and posts the level render stages, not the real code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class GameRenderer {
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    private ResourceLocation postEffect;
    private int renderTick;

    public GameRenderer(Minecraft minecraft) { this.minecraft = minecraft; }

    /**
     * This only records the id, while vanilla loads and applies the post-processing shader.
     */
    public void loadEffect(ResourceLocation effect) { postEffect = effect; }
    public void shutdownEffect() { postEffect = null; }
    /** The post effect id now loaded, or null (stand-in: the real method returns the PostChain). */
    public ResourceLocation currentEffect() { return postEffect; }
    public Camera getMainCamera() { return mainCamera; }

    /** Sets the camera on the camera entity and posts every RenderLevelStageEvent stage in order. */
    public void renderLevel(DeltaTracker deltaTracker) {
        if (minecraft.getCameraEntity() != null) mainCamera.setup(minecraft.getCameraEntity());
        Matrix4f modelView = new Matrix4f().rotation(mainCamera.rotation().conjugate(new Quaternionf()));
        // The projection uses a fixed 70-degree, 16:9 setting, while vanilla uses the configured
        // field of view and the window's aspect ratio.
        Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(70), 16f / 9f, 0.05f, 1024f);
        renderTick++;
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, minecraft.levelRenderer, new PoseStack(),
                    modelView, projection, renderTick, deltaTracker, mainCamera));
        }
        minecraft.renderBuffers().bufferSource().endBatch();
    }
}
