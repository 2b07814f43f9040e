// Stand-in for net.minecraft.client.resources.sounds.SoundInstance (Minecraft 1.21.1): a sound to play, by id, not the real code.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * Only the id here, no volume, pitch or position.
 */
public interface SoundInstance {
    ResourceLocation getLocation();
}
