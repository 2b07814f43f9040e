// Stand-in for net.minecraft.core.particles.ParticleOptions (Minecraft 1.21.1): what a particle call names, not the real code.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
