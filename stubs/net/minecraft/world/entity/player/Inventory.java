// Stand-in for net.minecraft.world.entity.player.Inventory (Minecraft 1.21.1): the 41-slot player inventory (0-35 main,
// 36-39 armour feet..head, 40 offhand), with vanilla add/merge rules, not the real code.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    public static final int SELECTION_SIZE = 9;
    public static final int SLOT_OFFHAND = 40;

    public final List<ItemStack> items = emptyList(36);
    public final List<ItemStack> armor = emptyList(4);
    public final List<ItemStack> offhand = emptyList(1);
    private final List<List<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    private static List<ItemStack> emptyList(int size) {
        ItemStack[] array = new ItemStack[size];
        Arrays.fill(array, ItemStack.EMPTY);
        return Arrays.asList(array);
    }

    public static boolean isHotbarSlot(int slot) { return slot >= 0 && slot < SELECTION_SIZE; }

    public ItemStack getSelected() {
        return isHotbarSlot(selected) ? items.get(selected) : ItemStack.EMPTY;
    }

    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) return i;
        }
        return -1;
    }

    private boolean hasRemainingSpaceForItem(ItemStack existing, ItemStack stack) {
        return !existing.isEmpty() && ItemStack.isSameItemSameComponents(existing, stack) && existing.isStackable()
                && existing.getCount() < getMaxStackSize(existing);
    }

    /** Selected slot first, then offhand, then main slots in order. */
    public int getSlotWithRemainingSpace(ItemStack stack) {
        if (hasRemainingSpaceForItem(getItem(selected), stack)) return selected;
        if (hasRemainingSpaceForItem(getItem(SLOT_OFFHAND), stack)) return SLOT_OFFHAND;
        for (int i = 0; i < items.size(); i++) {
            if (hasRemainingSpaceForItem(items.get(i), stack)) return i;
        }
        return -1;
    }

    private int addResource(ItemStack stack) {
        int slot = getSlotWithRemainingSpace(stack);
        if (slot == -1) slot = getFreeSlot();
        return slot == -1 ? stack.getCount() : addResource(slot, stack);
    }

    private int addResource(int slot, ItemStack stack) {
        int count = stack.getCount();
        ItemStack existing = getItem(slot);
        if (existing.isEmpty()) {
            existing = stack.copyWithCount(0);
            setItem(slot, existing);
        }
        int moved = Math.min(count, getMaxStackSize(existing) - existing.getCount());
        if (moved <= 0) return count;
        existing.grow(moved);
        return count - moved;
    }

    /** Adds as much as fits, shrinking {@code stack}; true only when all of it went in. */
    public boolean add(ItemStack stack) {
        return add(-1, stack);
    }

    public boolean add(int slot, ItemStack stack) {
        if (stack.isEmpty()) return false;
        // Damaged stacks always take a whole free slot; unlike vanilla, no pickup pop time is set,
        // and a creative player with a full inventory does not have the stack removed.
        if (stack.isDamaged()) {
            if (slot == -1) slot = getFreeSlot();
            if (slot < 0) return false;
            setItem(slot, stack.copy());
            stack.setCount(0);
            return true;
        }
        int before;
        do {
            before = stack.getCount();
            stack.setCount(slot == -1 ? addResource(stack) : addResource(slot, stack));
        } while (!stack.isEmpty() && stack.getCount() < before);
        return stack.getCount() < before;
    }

    // ---- Container over the three compartments ----
    private List<ItemStack> listOf(int slot) {
        if (slot < 36) return items;
        return slot < 40 ? armor : offhand;
    }

    private static int indexOf(int slot) {
        if (slot < 36) return slot;
        return slot < 40 ? slot - 36 : slot - 40;
    }

    @Override public int getContainerSize() { return 41; }

    @Override
    public boolean isEmpty() {
        return compartments.stream().allMatch(list -> list.stream().allMatch(ItemStack::isEmpty));
    }

    @Override
    public ItemStack getItem(int slot) {
        return slot >= 0 && slot < 41 ? listOf(slot).get(indexOf(slot)) : ItemStack.EMPTY;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        if (slot >= 0 && slot < 41) listOf(slot).set(indexOf(slot), stack);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack stack = getItem(slot);
        return stack.isEmpty() || amount <= 0 ? ItemStack.EMPTY : stack.split(amount);
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return stack;
    }

    /**
     * Does nothing here, while vanilla counts each change in a timesChanged counter.
     */
    @Override public void setChanged() { }
    @Override public boolean stillValid(Player player) { return player.isAlive(); }

    @Override
    public void clearContent() {
        for (List<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++) list.set(i, ItemStack.EMPTY);
        }
    }

    // ---- NBT (vanilla layout: Slot 0-35, 100-103 armour, 150 offhand) ----
    public ListTag save(ListTag list) {
        for (int slot = 0; slot < 41; slot++) {
            ItemStack stack = getItem(slot);
            if (stack.isEmpty()) continue;
            int nbtSlot = slot < 36 ? slot : slot < 40 ? 100 + slot - 36 : 150;
            CompoundTag entry = new CompoundTag();
            entry.putByte("Slot", (byte) nbtSlot);
            list.add(stack.save(null, entry));
        }
        return list;
    }

    public void load(ListTag list) {
        clearContent();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            int nbtSlot = entry.getByte("Slot") & 255;
            int slot = nbtSlot < 36 ? nbtSlot : nbtSlot >= 100 && nbtSlot < 104 ? 36 + nbtSlot - 100 : nbtSlot == 150 ? 40 : -1;
            if (slot >= 0) setItem(slot, ItemStack.parseOptional(null, entry));
        }
    }
}
