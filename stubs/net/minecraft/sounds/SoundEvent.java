// Stand-in for net.minecraft.sounds.SoundEvent (Minecraft 1.21.1): a sound's id and range, not the real code.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;
    private final float fixedRange;

    private SoundEvent(ResourceLocation location, float fixedRange) {
        this.location = location;
        this.fixedRange = fixedRange;
    }

    public static SoundEvent createVariableRangeEvent(ResourceLocation location) { return new SoundEvent(location, -1f); }

    public ResourceLocation getLocation() { return location; }

    public float getRange(float volume) { return fixedRange >= 0 ? fixedRange : (volume > 1.0F ? 16.0F * volume : 16.0F); }

    @Override
    public String toString() { return "SoundEvent[" + location + "]"; }
}
