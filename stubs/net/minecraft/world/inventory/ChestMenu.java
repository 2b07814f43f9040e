// Stand-in for net.minecraft.world.inventory.ChestMenu (Minecraft 1.21.1): a 9-wide chest menu over a container, not the real code.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
    private final Container container;
    private final int containerRows;

    public ChestMenu(MenuType<?> type, int containerId, Inventory playerInventory, Container container, int rows) {
        super(type, containerId);
        this.container = container;
        this.containerRows = rows;
        container.startOpen(playerInventory.player);
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < 9; col++) addSlot(new Slot(container, col + row * 9, 8 + col * 18, 18 + row * 18));
        }
        addPlayerInventory(playerInventory, 8, 18 + rows * 18 + 13);
    }

    public static ChestMenu oneRow(int id, Inventory inv) { return new ChestMenu(MenuType.GENERIC_9x1, id, inv, new SimpleContainer(9), 1); }
    /**
     * Vanilla Minecraft calls its own container size check here, which throws when the container
     * has fewer than rows times 9 slots.
     */
    public static ChestMenu twoRows(int id, Inventory inv) { return new ChestMenu(MenuType.GENERIC_9x2, id, inv, new SimpleContainer(18), 2); }
    public static ChestMenu threeRows(int id, Inventory inv) { return new ChestMenu(MenuType.GENERIC_9x3, id, inv, new SimpleContainer(27), 3); }
    public static ChestMenu fourRows(int id, Inventory inv) { return new ChestMenu(MenuType.GENERIC_9x4, id, inv, new SimpleContainer(36), 4); }
    public static ChestMenu fiveRows(int id, Inventory inv) { return new ChestMenu(MenuType.GENERIC_9x5, id, inv, new SimpleContainer(45), 5); }
    public static ChestMenu sixRows(int id, Inventory inv) { return new ChestMenu(MenuType.GENERIC_9x6, id, inv, new SimpleContainer(54), 6); }

    public static ChestMenu threeRows(int id, Inventory inv, Container container) {
        return new ChestMenu(MenuType.GENERIC_9x3, id, inv, container, 3);
    }

    public static ChestMenu sixRows(int id, Inventory inv, Container container) {
        return new ChestMenu(MenuType.GENERIC_9x6, id, inv, container, 6);
    }

    public Container getContainer() {
        return container;
    }

    public int getRowCount() {
        return containerRows;
    }

    /** Shift-click: chest slots go to the player inventory and back. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = getSlot(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack before = stack.copy();
        int chestSlots = containerRows * 9;
        if (index < chestSlots) {
            // Uses Inventory.add, which can fill the offhand and starts at main slot 0; vanilla
            // merges into the menu's inventory slots from the last hotbar slot backward.
            if (!player.getInventory().add(stack)) return ItemStack.EMPTY;
        } else {
            for (int i = 0; i < chestSlots && !stack.isEmpty(); i++) {
                // Only empty chest slots are used, with no merging into partial stacks; vanilla
                // merges into partial stacks first.
                if (container.getItem(i).isEmpty()) { container.setItem(i, stack.copy()); stack.setCount(0); }
            }
        }
        slot.setChanged();
        return before;
    }

    @Override
    public boolean stillValid(Player player) {
        return container.stillValid(player);
    }

    @Override
    public void removed(Player player) {
        container.stopOpen(player);
    }
}
