// Stand-in for net.minecraft.world.CompoundContainer (Minecraft 1.21.1): two containers seen as one (double chest), not the real code.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike the game's class, this stub does not pass startOpen and stopOpen on to both halves, so
 * the empty defaults from Container run.
 */
public class CompoundContainer implements Container {
    private final Container first;
    private final Container second;

    public CompoundContainer(Container first, Container second) {
        this.first = first;
        this.second = second;
    }

    private boolean inFirst(int slot) { return slot < first.getContainerSize(); }
    private int inner(int slot) { return inFirst(slot) ? slot : slot - first.getContainerSize(); }
    private Container of(int slot) { return inFirst(slot) ? first : second; }

    public boolean contains(Container c) { return first == c || second == c; }

    @Override public int getContainerSize() { return first.getContainerSize() + second.getContainerSize(); }
    @Override public boolean isEmpty() { return first.isEmpty() && second.isEmpty(); }
    @Override public ItemStack getItem(int slot) { return of(slot).getItem(inner(slot)); }
    @Override public ItemStack removeItem(int slot, int amount) { return of(slot).removeItem(inner(slot), amount); }
    @Override public ItemStack removeItemNoUpdate(int slot) { return of(slot).removeItemNoUpdate(inner(slot)); }
    @Override public void setItem(int slot, ItemStack stack) { of(slot).setItem(inner(slot), stack); }
    @Override public void setChanged() { first.setChanged(); second.setChanged(); }
    @Override public boolean stillValid(Player player) { return first.stillValid(player) && second.stillValid(player); }
    @Override public void clearContent() { first.clearContent(); second.clearContent(); }
}
