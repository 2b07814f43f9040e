// Stand-in for net.minecraft.world.entity.Display (Minecraft 1.21.1): display entities; only ItemDisplay is used, not the real code.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Display extends Entity {
    protected Display(EntityType<?> type, Level level) {
        super(type, level);
    }

    /**
     * Unlike the game's item display, this stub holds no item stack.
     */
    public static class ItemDisplay extends Display {
        public ItemDisplay(EntityType<?> type, Level level) {
            super(type, level);
        }
    }
}
