// Stand-in for net.minecraft.world.entity.item.ItemEntity (Minecraft 1.21.1): a dropped stack in the level, not the real code.
package net.minecraft.world.entity.item;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private int pickupDelay;
    private int age;
    private UUID target;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setItem(stack);
    }

    public ItemStack getItem() { return item; }
    public void setItem(ItemStack stack) { this.item = stack; }
    public void setDefaultPickUpDelay() { pickupDelay = 10; }
    public void setNoPickUpDelay() { pickupDelay = 0; }
    public void setTarget(UUID target) { this.target = target; }

    @Override
    public void tick() {
        super.tick();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        // The age only counts up here, while the game's item entity despawns once its age reaches
        // 6000 ticks.
        age++;
        if (item.isEmpty()) discard();
    }

    @Override
    public String toString() {
        return "ItemEntity[" + item + " @ " + getX() + ", " + getY() + ", " + getZ() + "]";
    }
}
