// Stand-in for net.minecraft.client.renderer.ShaderInstance (Minecraft 1.21.1): a shader reduced to its name, not the real code.
package net.minecraft.client.renderer;

/**
 * Name only; no program or uniforms.
 */
public class ShaderInstance {
    private final String name;

    public ShaderInstance(String name) { this.name = name; }

    public String getName() { return name; }
}
