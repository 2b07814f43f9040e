// Stand-in for net.minecraft.client.DeltaTracker (Minecraft 1.21.1): frame timing with fixed values, not the real code.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = new DefaultValue(0f);
    DeltaTracker ONE = new DefaultValue(1f);

    float getGameTimeDeltaPartialTick(boolean runsNormally);

    class DefaultValue implements DeltaTracker {
        private final float value;

        DefaultValue(float value) { this.value = value; }

        @Override public float getGameTimeDeltaPartialTick(boolean runsNormally) { return value; }
    }
}
