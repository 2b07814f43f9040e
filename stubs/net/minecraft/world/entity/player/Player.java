// Stand-in for net.minecraft.world.entity.player.Player (Minecraft 1.21.1): a player with its game profile, 41-slot
// inventory, menus, experience and melee attack, not the real code.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    public int experienceLevel;
    public int totalExperience;
    public float experienceProgress;
    private final GameProfile gameProfile;

    public Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        setUUID(gameProfile.getId());
        moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, 0.0f);
        this.inventoryMenu = new InventoryMenu(inventory, !level.isClientSide, this);
        this.containerMenu = inventoryMenu;
    }

    public Inventory getInventory() { return inventory; }
    public GameProfile getGameProfile() { return gameProfile; }

    @Override public Component getName() { return Component.literal(gameProfile.getName()); }
    @Override public String getScoreboardName() { return gameProfile.getName(); }
    /**
     * Fixed at standing height; vanilla eye height follows the pose and is lower when crouching.
     */
    @Override public float getEyeHeight() { return 1.62f; }

    /**
     * Always false in this stub, while vanilla reads the game mode, so hasInfiniteMaterials is
     * false too and placing a block always uses one up.
     */
    public boolean isCreative() { return false; }
    public boolean isSpectator() { return false; }
    public boolean hasInfiniteMaterials() { return isCreative(); }
    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }
    public double blockInteractionRange() { return 4.5; }

    /** Whether the block's cube is within reach (+ extra distance) of the eyes. */
    public boolean canInteractWithBlock(BlockPos pos, double extraDistance) {
        double reach = blockInteractionRange() + extraDistance;
        double dx = Math.max(Math.max(pos.getX() - getX(), getX() - (pos.getX() + 1)), 0.0);
        double dy = Math.max(Math.max(pos.getY() - getEyeY(), getEyeY() - (pos.getY() + 1)), 0.0);
        double dz = Math.max(Math.max(pos.getZ() - getZ(), getZ() - (pos.getZ() + 1)), 0.0);
        return dx * dx + dy * dy + dz * dz < reach * reach;
    }

    /** Shown to the player; the server and client players print it. */
    public void displayClientMessage(Component message, boolean actionBar) {
    }

    // ---- equipment through the inventory ----
    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> getInventory().getSelected();
            case OFFHAND -> getInventory().offhand.get(0);
            case FEET, LEGS, CHEST, HEAD -> getInventory().armor.get(slot.getIndex());
            default -> ItemStack.EMPTY;
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            // Only stores the stack; vanilla also runs its equip hooks, such as the equip sound.
            case MAINHAND -> getInventory().setItem(getInventory().selected, stack);
            case OFFHAND -> getInventory().offhand.set(0, stack);
            case FEET, LEGS, CHEST, HEAD -> getInventory().armor.set(slot.getIndex(), stack);
            default -> { }
        }
    }

    // ---- menus ----
    public OptionalInt openMenu(MenuProvider provider) {
        return OptionalInt.empty();
    }

    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }

    // ---- experience (vanilla formula) ----
    public int getXpNeededForNextLevel() {
        if (experienceLevel >= 30) return 112 + (experienceLevel - 30) * 9;
        return experienceLevel >= 15 ? 37 + (experienceLevel - 15) * 5 : 7 + experienceLevel * 2;
    }

    public void giveExperiencePoints(int xp) {
        // Unlike vanilla, gaining points here does not raise the player's score.
        experienceProgress += (float) xp / getXpNeededForNextLevel();
        totalExperience = Math.max(0, Math.min(totalExperience + xp, Integer.MAX_VALUE));
        while (experienceProgress < 0.0f) {
            float points = experienceProgress * getXpNeededForNextLevel();
            if (experienceLevel > 0) {
                giveExperienceLevels(-1);
                experienceProgress = 1.0f + points / getXpNeededForNextLevel();
            } else {
                giveExperienceLevels(-1);
                experienceProgress = 0.0f;
            }
        }
        while (experienceProgress >= 1.0f) {
            experienceProgress = (experienceProgress - 1.0f) * getXpNeededForNextLevel();
            giveExperienceLevels(1);
            experienceProgress /= getXpNeededForNextLevel();
        }
    }

    public void giveExperienceLevels(int levels) {
        // No level-up sound is played here, unlike vanilla every fifth level.
        experienceLevel = Math.max(0, experienceLevel + levels);
        if (experienceLevel == 0) {
            experienceProgress = 0.0f;
            totalExperience = 0;
        }
    }

    // ---- dropping, mining, attacking ----
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        return drop(stack, false, includeThrowerName);
    }

    /** Creates the item entity in front of the player, in the level, with the default pickup delay. */
    public ItemEntity drop(ItemStack stack, boolean dropAround, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        // dropAround and includeThrowerName are ignored and the item gets no throw motion; vanilla
        // throws it forward or scatters it and records the thrower.
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack.copy());
        item.setDefaultPickUpDelay();
        stack.setCount(0);
        if (!level().isClientSide) level().addFreshEntity(item);
        return item;
    }

    public boolean hasCorrectToolForDrops(BlockState state) {
        return !state.requiresCorrectToolForDrops() || getInventory().getSelected().isCorrectToolForDrops(state);
    }

    public float getDestroySpeed(BlockState state) {
        return getInventory().getSelected().getDestroySpeed(state);
    }

    /** Melee hit with the main-hand item: base 1 damage plus the item's attack modifier, then its hit hooks. */
    public void attack(Entity target) {
        ItemStack weapon = getMainHandItem();
        // No attack cooldown, critical hit, sweep, knockback or enchantment bonus here, all of
        // which vanilla applies.
        float damage = 1.0f + (float) weapon.getItem().getDefaultAttributeModifiers().attackDamage();
        boolean hurt = target.hurt(damageSources().playerAttack(this), damage);
        if (hurt && target instanceof LivingEntity living && !weapon.isEmpty()) {
            if (weapon.hurtEnemy(living, this)) weapon.postHurtEnemy(living, this);
            if (weapon.isEmpty()) setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        }
    }
}
