package dev.melbemex.blueprints.material;

import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * The pack's swords. Ignisite sets the struck target on fire; rubarite
 * also hits the living entities around the target. Other materials have
 * no on-hit effect.
 */
public class MaterialSwordItem extends SwordItem {

    /**
     * Converted to ticks at 20 per second: 6 seconds is 120 ticks.
     */
    private static final int IGNITE_SECONDS = 6;

    /** How far around the struck target the rubarite cleave reaches. */
    private static final double CLEAVE_RADIUS = 3.0;

    /** Share of the tier's attack damage bonus the cleave deals. */
    private static final float CLEAVE_SHARE = 0.5f;

    private final MelbemexMaterial material;

    public MaterialSwordItem(Tier tier, Item.Properties properties, MelbemexMaterial material) {
        super(tier, properties);
        this.material = material;
    }

    @Override
    public void postHurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // On-hit effects only run on the server, so they are applied once and not on the client
        // copy.
        super.postHurtEnemy(stack, target, attacker);
        Level level = attacker.level();
        if (level.isClientSide) {
            return;
        }

        // Materials other than these two only get the base sword behaviour.
        switch (material) {
            case IGNISITE -> target.igniteForTicks(IGNITE_SECONDS * 20);
            case RUBARITE -> cleave(level, target, attacker);
            default -> {
            }
        }
    }

    /**
     * Deals a share of the tier's attack damage bonus to every other living,
     * non-allied entity near the struck target, credited to the attacker.
     */
    private void cleave(Level level, LivingEntity target, LivingEntity attacker) {
        // Scales with the tier, not the sword's total attack: rubarite's bonus of 11.5 gives 5.75
        // to each nearby entity.
        float damage = getTier().getAttackDamageBonus() * CLEAVE_SHARE;
        // Players and mobs get different damage sources, so the cleave is credited to the right
        // kind of attacker.
        DamageSource source = attacker instanceof Player player
                ? level.damageSources().playerAttack(player)
                : level.damageSources().mobAttack(attacker);
        // Grows the target's box by 3 blocks on every side.
        AABB area = target.getBoundingBox().inflate(CLEAVE_RADIUS);
        List<LivingEntity> nearby = level.getEntitiesOfClass(LivingEntity.class, area,
                e -> e != target && e != attacker && e.isAlive() && !e.isAlliedTo(attacker));
        for (LivingEntity entity : nearby) {
            entity.hurt(source, damage);
        }
    }
}
