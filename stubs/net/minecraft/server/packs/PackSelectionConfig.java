// Stand-in for net.minecraft.server.packs.PackSelectionConfig (Minecraft 1.21.1): whether a pack is required and where it goes in the selection, not the real code.
package net.minecraft.server.packs;

import net.minecraft.server.packs.repository.Pack;

public record PackSelectionConfig(boolean required, Pack.Position defaultPosition, boolean fixedPosition) {
}
