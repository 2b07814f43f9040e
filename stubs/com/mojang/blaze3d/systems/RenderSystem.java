// Stand-in for com.mojang.blaze3d.systems.RenderSystem (Minecraft 1.21.1): render state calls are accepted and do nothing, not the real code.
package com.mojang.blaze3d.systems;


import net.minecraft.client.renderer.ShaderInstance;

public final class RenderSystem {
    private static ShaderInstance shader;

    private RenderSystem() {}

    public static void enableBlend() {}
    public static void disableBlend() {}
    /**
     * Always null here, since nothing sets the shader; Minecraft returns the shader currently set.
     */
    public static ShaderInstance getShader() { return shader; }
}
