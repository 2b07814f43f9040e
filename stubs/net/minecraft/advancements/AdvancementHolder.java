// Stand-in for net.minecraft.advancements.AdvancementHolder (Minecraft 1.21.1): an advancement with its id, not the real code.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public record AdvancementHolder(ResourceLocation id, Advancement value) {
    @Override
    public String toString() {
        return id.toString();
    }
}
