// Stand-in for net.minecraft.world.entity.Display (Minecraft 1.21.1): display entities; only ItemDisplay is used, not the real code.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Display extends Entity {
    protected Display(EntityType<?> type, Level level) {
        super(type, level);
    }

    public static class ItemDisplay extends Display {
        private ItemStack itemStack = ItemStack.EMPTY;

        public ItemDisplay(EntityType<?> type, Level level) {
            super(type, level);
        }

        public ItemStack getItemStack() { return itemStack; }
        public void setItemStack(ItemStack stack) { this.itemStack = stack; }
    }
}
