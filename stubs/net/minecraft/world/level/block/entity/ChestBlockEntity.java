// Stand-in for net.minecraft.world.level.block.entity.ChestBlockEntity (Minecraft 1.21.1): a 27-slot chest inventory saved
// as "Items" (Slot byte + item fields) that counts its openers and sounds as the chest type says, not the real code.
package net.minecraft.world.level.block.entity;

import java.util.Collections;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;

public class ChestBlockEntity extends BlockEntity implements Container {
    private NonNullList<ItemStack> items = NonNullList.withSize(27, ItemStack.EMPTY);
    private int openCount;

    protected ChestBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public ChestBlockEntity(BlockPos pos, BlockState state) {
        this(BlockEntityType.CHEST, pos, state);
    }

    @Override public int getContainerSize() { return 27; }

    @Override
    public boolean isEmpty() {
        for (ItemStack stack : items) if (!stack.isEmpty()) return false;
        return true;
    }

    @Override public ItemStack getItem(int slot) { return items.get(slot); }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        // An out-of-range slot throws here, where vanilla returns an empty stack.
        ItemStack stack = items.get(slot);
        if (stack.isEmpty() || amount <= 0) return ItemStack.EMPTY;
        ItemStack taken = stack.split(amount);
        setChanged();
        return taken;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = items.get(slot);
        items.set(slot, ItemStack.EMPTY);
        return stack;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
        setChanged();
    }

    /**
     * Vanilla also requires the player to be within reach of the block; only identity is checked
     * here.
     */
    @Override public boolean stillValid(Player player) { return level != null && level.getBlockEntity(worldPosition) == this; }

    /** Counts the players looking in; the first opening and the last closing sound, from one half of a double chest. */
    @Override
    public void startOpen(Player player) {
        if (!player.isSpectator() && openCount++ == 0) playSound(SoundEvents.CHEST_OPEN);
    }

    @Override
    public void stopOpen(Player player) {
        if (!player.isSpectator() && openCount > 0 && --openCount == 0) playSound(SoundEvents.CHEST_CLOSE);
    }

    private void playSound(SoundEvent sound) {
        if (getBlockState().getValue(ChestBlock.TYPE) != ChestType.LEFT && level != null) {
            // Vanilla plays from the block's centre, moved to the middle of a double chest for the
            // RIGHT half, with a random pitch from 0.9 to 1.0; this stub uses the corner and a
            // fixed 1.0.
            level.playSound(null, worldPosition, sound, SoundSource.BLOCKS, 0.5F, 1.0F);
        }
    }

    @Override
    public void clearContent() {
        Collections.fill(items, ItemStack.EMPTY);
        setChanged();
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        Collections.fill(items, ItemStack.EMPTY);
        ListTag list = tag.getList("Items", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            int slot = entry.getByte("Slot") & 255;
            if (slot < items.size()) items.set(slot, ItemStack.parseOptional(registries, entry));
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ListTag list = new ListTag();
        for (int slot = 0; slot < items.size(); slot++) {
            ItemStack stack = items.get(slot);
            if (stack.isEmpty()) continue;
            CompoundTag entry = new CompoundTag();
            entry.putByte("Slot", (byte) slot);
            list.add(stack.save(registries, entry));
        }
        tag.put("Items", list);
    }
}
