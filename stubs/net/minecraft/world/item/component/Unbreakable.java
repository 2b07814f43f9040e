// Stand-in for net.minecraft.world.item.component.Unbreakable (Minecraft 1.21.1): the unbreakable item component, not the real code.
package net.minecraft.world.item.component;

public record Unbreakable(boolean showInTooltip) {
}
