// Stand-in for net.minecraft.client.sounds.SoundManager (Minecraft 1.21.1): plays nothing, keeps the ids of the sounds asked for, not the real code.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;

public class SoundManager {
    private final List<ResourceLocation> played = new ArrayList<>();

    /**
     * Records the id but plays nothing, and stop halts nothing.
     */
    public void play(SoundInstance sound) { played.add(sound.getLocation()); }
    public void stop() {}

    /** Ids of the sounds played so far (stand-in helper; the launcher may clear it). */
    public List<ResourceLocation> played() { return played; }
}
