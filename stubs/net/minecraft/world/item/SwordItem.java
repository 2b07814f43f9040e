// Stand-in for net.minecraft.world.item.SwordItem (Minecraft 1.21.1): melee weapon; fast on cobweb and sword-efficient
// blocks, wears by one per hit, not the real code.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Cobweb and sword-efficient speeds match the game but are overridden here instead of set in a
 * Tool component.
 */
public class SwordItem extends TieredItem {
    public SwordItem(Tier tier, Properties properties) {
        super(tier, properties);
    }

    public static ItemAttributeModifiers createAttributes(Tier tier, int attackDamage, float attackSpeed) {
        return new ItemAttributeModifiers(attackDamage + tier.getAttackDamageBonus(), attackSpeed);
    }

    private static boolean isCobweb(BlockState state) {
        return "minecraft:cobweb".equals(String.valueOf(BuiltInRegistries.BLOCK.getKey(state.getBlock())));
    }

    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        return isCobweb(state);
    }

    @Override
    public float getDestroySpeed(ItemStack stack, BlockState state) {
        if (isCobweb(state)) return 15.0f;
        return state.is(BlockTags.SWORD_EFFICIENT) ? 1.5f : 1.0f;
    }

    @Override
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        // Wears two points even on instant-break blocks, which the game spares.
        if (!level.isClientSide) stack.hurtAndBreak(2, miner, EquipmentSlot.MAINHAND);
        return true;
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return true;
    }

    @Override
    public void postHurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.hurtAndBreak(1, attacker, EquipmentSlot.MAINHAND);
    }
}
