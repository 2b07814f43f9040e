// Stand-in for net.minecraft.core.particles.ParticleType (Minecraft 1.21.1): a registered particle kind, not the real code.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
    private final boolean overrideLimiter;

    protected ParticleType(boolean overrideLimiter) {
        this.overrideLimiter = overrideLimiter;
    }
}
