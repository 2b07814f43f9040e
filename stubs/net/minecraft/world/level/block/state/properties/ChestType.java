// Stand-in for net.minecraft.world.level.block.state.properties.ChestType (Minecraft 1.21.1): chest halves, not the real code.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

/**
 * Lacks vanilla's getOpposite, which swaps LEFT and RIGHT.
 */
public enum ChestType implements StringRepresentable {
    SINGLE("single"), LEFT("left"), RIGHT("right");

    private final String name;

    ChestType(String name) { this.name = name; }

    @Override
    public String getSerializedName() { return name; }

    @Override
    public String toString() { return name; }
}
