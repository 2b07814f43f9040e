// Stand-in for net.minecraft.core.Position (Minecraft 1.21.1): a point with double coordinates, not the real code.
package net.minecraft.core;

public interface Position {
    double x();

    double y();

    double z();
}
