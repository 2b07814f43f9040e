// Stand-in for net.minecraft.advancements.Advancement (Minecraft 1.21.1): reduced to its parent and its criteria names, not the real code.
package net.minecraft.advancements;

import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public record Advancement(Optional<ResourceLocation> parent, List<String> criteria) {
    /** An advancement with the single criterion "requirement" (the shape used for granted-by-command ids). */
    public static Advancement simple() {
        return new Advancement(Optional.empty(), List.of("requirement"));
    }
}
