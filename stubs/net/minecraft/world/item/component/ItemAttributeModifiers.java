// Stand-in for net.minecraft.world.item.component.ItemAttributeModifiers (Minecraft 1.21.1): reduced to the main-hand
// attack damage and attack speed modifiers a tool or weapon adds, not the real code.
package net.minecraft.world.item.component;

/**
 * Game version holds slotted modifier entries.
 */
public record ItemAttributeModifiers(double attackDamage, double attackSpeed) {
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(0.0, 0.0);
}
