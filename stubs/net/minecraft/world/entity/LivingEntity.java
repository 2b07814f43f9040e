// Stand-in for net.minecraft.world.entity.LivingEntity (Minecraft 1.21.1): health, hands and equipment, not the real code.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private DamageSource lastDamageSource;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.health = getMaxHealth();
    }

    public float getMaxHealth() { return 20.0f; }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0.0f, Math.min(health, getMaxHealth())); }
    public boolean isDeadOrDying() { return health <= 0.0f; }
    public DamageSource getLastDamageSource() { return lastDamageSource; }

    @Override
    public boolean isAlive() {
        return !isRemoved() && health > 0.0f;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (!isAlive() || level().isClientSide || amount <= 0) return false;
        lastDamageSource = source;
        // This stub applies the full amount of every hit, with no armour and without the game's
        // half-second of reduced damage after a hit.
        setHealth(health - amount);
        if (isDeadOrDying()) die(source);
        return true;
    }

    /** Dead mobs leave the level at once; players stay (the host decides about respawning). */
    public void die(DamageSource source) {
        // The game keeps a dead mob for a 20-tick death animation before removing it, but this
        // stub removes it at once.
        if (!(this instanceof Player)) discard();
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }
}
