// Stand-in for net.minecraft.core.particles.ParticleTypes (Minecraft 1.21.1): a few vanilla particles, registered, not the real code.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers only twelve particle types under the minecraft namespace, so Minecraft's other vanilla
 * particles have no entry in this registry.
 */
public final class ParticleTypes {
    public static final SimpleParticleType CLOUD = register("cloud", false);
    public static final SimpleParticleType ELECTRIC_SPARK = register("electric_spark", true);
    public static final SimpleParticleType EXPLOSION = register("explosion", true);
    public static final SimpleParticleType EXPLOSION_EMITTER = register("explosion_emitter", true);
    public static final SimpleParticleType FLASH = register("flash", false);
    public static final SimpleParticleType END_ROD = register("end_rod", false);
    public static final SimpleParticleType HAPPY_VILLAGER = register("happy_villager", false);
    public static final SimpleParticleType SMOKE = register("smoke", false);
    public static final SimpleParticleType FLAME = register("flame", false);
    public static final SimpleParticleType ENCHANT = register("enchant", false);
    public static final SimpleParticleType PORTAL = register("portal", false);
    public static final SimpleParticleType TOTEM_OF_UNDYING = register("totem_of_undying", false);

    private ParticleTypes() {
    }

    private static SimpleParticleType register(String name, boolean overrideLimiter) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, ResourceLocation.fromNamespaceAndPath("minecraft", name),
                new SimpleParticleType(overrideLimiter));
    }
}
