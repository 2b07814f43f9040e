// Stand-in for net.minecraft.world.item.ItemStack (Minecraft 1.21.1 / NeoForge 21.1): an item, a count and a patch of
// data components over the item's prototype (damage, custom name, unbreakable...), with NBT save/parse, not the real code.
package net.minecraft.world.item;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.Unbreakable;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stack of an item with a component patch, saved to NBT through a hand-written subset of the
 * game's codec.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Void) null);
    /** Patch marker: the component is removed from the prototype. */
    private static final Object REMOVED = new Object();

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> patch = new LinkedHashMap<>();

    private ItemStack(Void unused) {
        this.item = null;
    }

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public ItemStack(Holder<Item> item, int count) {
        this(item.value(), count);
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean is(Item other) { return getItem() == other; }

    public boolean is(TagKey<Item> tag) {
        for (Holder<Item> holder : BuiltInRegistries.ITEM.getTagOrEmpty(tag)) {
            if (holder.value() == getItem()) return true;
        }
        return false;
    }

    // ---- count ----
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { if (this != EMPTY) this.count = count; }
    public void grow(int amount) { setCount(count + amount); }
    public void shrink(int amount) { grow(-amount); }
    /**
     * Reads the item's default and ignores a patched max stack size component, unlike the game.
     */
    public int getMaxStackSize() { return getItem().getDefaultMaxStackSize(); }
    public boolean isStackable() { return getMaxStackSize() > 1 && (!isDamageableItem() || !isDamaged()); }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : copyWithCount(count);
    }

    public ItemStack copyWithCount(int newCount) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, newCount);
        copy.patch.putAll(patch);
        return copy;
    }

    // ---- components ----
    private Object lookup(DataComponentType<?> type) {
        if (patch.containsKey(type)) {
            Object value = patch.get(type);
            return value == REMOVED ? null : value;
        }
        return isEmpty() ? null : item.components().get(type);
    }

    /** A value equal to the prototype's leaves no patch entry; null removes the component. */
    private void setRaw(DataComponentType<?> type, Object value) {
        Object proto = isEmpty() ? null : item.components().get(type);
        if (value == null) {
            if (proto != null) patch.put(type, REMOVED); else patch.remove(type);
        } else if (Objects.equals(value, proto)) {
            patch.remove(type);
        } else {
            patch.put(type, value);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) lookup(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    public boolean has(DataComponentType<?> type) { return lookup(type) != null; }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        T old = (T) lookup(type);
        setRaw(type, value);
        return old;
    }

    public <T> T remove(DataComponentType<? extends T> type) {
        T old = get(type);
        setRaw(type, null);
        return old;
    }

    /** The components that differ from the item's prototype (an unmodifiable view). */
    public Map<DataComponentType<?>, Object> getComponentsPatch() {
        return Collections.unmodifiableMap(patch);
    }

    // ---- durability ----
    public int getMaxDamage() { return getItem().getMaxDamage(); }
    public int getDamageValue() { Integer d = get(DataComponents.DAMAGE); return d == null ? 0 : d; }
    public void setDamageValue(int damage) { set(DataComponents.DAMAGE, Math.max(0, Math.min(damage, getMaxDamage()))); }
    public boolean isDamageableItem() { return getMaxDamage() > 0 && !has(DataComponents.UNBREAKABLE); }
    public boolean isDamaged() { return isDamageableItem() && getDamageValue() > 0; }

    /** Adds damage; at max damage the stack breaks (shrinks by one). Creative players and unbreakable items are spared. */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        // Unlike the game, no Unbreaking or other enchantment reduces the damage, and there is no
        // break callback or sound.
        if (!isDamageableItem() || amount <= 0) return;
        if (entity instanceof Player player && player.hasInfiniteMaterials()) return;
        int damage = getDamageValue() + amount;
        if (damage >= getMaxDamage()) {
            shrink(1);
            setDamageValue(0);
        } else {
            setDamageValue(damage);
        }
    }

    // ---- names ----
    public Component getHoverName() {
        // The game falls back to an item name component before the item's own name; this stub does
        // not.
        Component custom = get(DataComponents.CUSTOM_NAME);
        return custom != null ? custom : getItem().getName(this);
    }

    public String getDescriptionId() { return getItem().getDescriptionId(this); }

    // ---- behaviour through the item ----
    public boolean isCorrectToolForDrops(BlockState state) { return getItem().isCorrectToolForDrops(this, state); }
    public float getDestroySpeed(BlockState state) { return getItem().getDestroySpeed(this, state); }

    /**
     * Drops the result; the game awards the item-used statistic when mineBlock returns true.
     */
    public void mineBlock(Level level, BlockState state, BlockPos pos, Player player) {
        getItem().mineBlock(this, level, state, pos, player);
    }

    public boolean hurtEnemy(LivingEntity target, Player attacker) { return getItem().hurtEnemy(this, target, attacker); }
    public void postHurtEnemy(LivingEntity target, Player attacker) { getItem().postHurtEnemy(this, target, attacker); }
    public InteractionResult onItemUseFirst(UseOnContext context) { return getItem().onItemUseFirst(this, context); }
    /**
     * No adventure-mode placement check or item-used statistic, unlike the game.
     */
    public InteractionResult useOn(UseOnContext context) { return getItem().useOn(context); }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    // ---- comparisons ----

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) return false;
        return a.isEmpty() && b.isEmpty() || a.patch.equals(b.patch);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a == b || a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    // ---- NBT: {id, count, components:{minecraft:damage, minecraft:custom_name, minecraft:unbreakable}} ----
    public Tag save(HolderLookup.Provider registries) {
        return save(registries, new CompoundTag());
    }

    /**
     * Writes only damage, custom name and unbreakable; the game encodes every patched component,
     * and a custom name as JSON text, not a plain string.
     */
    public Tag save(HolderLookup.Provider registries, Tag outputTag) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
        CompoundTag tag = (CompoundTag) outputTag;
        tag.putString("id", BuiltInRegistries.ITEM.getKey(item).toString());
        tag.putInt("count", count);
        CompoundTag components = new CompoundTag();
        if (patch.containsKey(DataComponents.DAMAGE)) components.putInt("minecraft:damage", getDamageValue());
        Component name = patch.get(DataComponents.CUSTOM_NAME) instanceof Component c ? c : null;
        if (name != null) components.putString("minecraft:custom_name", name.getString());
        if (patch.get(DataComponents.UNBREAKABLE) instanceof Unbreakable u) {
            CompoundTag unbreakable = new CompoundTag();
            if (!u.showInTooltip()) unbreakable.putBoolean("show_in_tooltip", false);
            components.put("minecraft:unbreakable", unbreakable);
        }
        if (!components.isEmpty()) tag.put("components", components);
        return tag;
    }

    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        if (!(tag instanceof CompoundTag compound) || !compound.contains("id")) return Optional.empty();
        ResourceLocation id = ResourceLocation.tryParse(compound.getString("id"));
        if (id == null || !BuiltInRegistries.ITEM.containsKey(id)) return Optional.empty();
        // Any count is accepted here, where the game's codec fails outside 1 to 99.
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(id), compound.contains("count") ? compound.getInt("count") : 1);
        CompoundTag components = compound.getCompound("components");
        if (components.contains("minecraft:damage")) stack.setDamageValue(components.getInt("minecraft:damage"));
        if (components.contains("minecraft:custom_name")) {
            stack.set(DataComponents.CUSTOM_NAME, Component.literal(components.getString("minecraft:custom_name")));
        }
        if (components.contains("minecraft:unbreakable")) {
            CompoundTag u = components.getCompound("minecraft:unbreakable");
            stack.set(DataComponents.UNBREAKABLE, new Unbreakable(!u.contains("show_in_tooltip") || u.getBoolean("show_in_tooltip")));
        }
        return Optional.of(stack);
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
