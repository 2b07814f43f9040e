// Stand-in for net.minecraft.world.level.entity.EntityTypeTest (Minecraft 1.21.1): a typed filter over entities, not the real code.
package net.minecraft.world.level.entity;

import org.jetbrains.annotations.Nullable;

/**
 * Vanilla also declares getBaseClass and static forClass factories; this stub has only tryCast.
 */
public interface EntityTypeTest<B, T extends B> {
    @Nullable
    T tryCast(B entity);
}
