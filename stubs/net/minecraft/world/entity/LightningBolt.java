// Stand-in for net.minecraft.world.entity.LightningBolt (Minecraft 1.21.1): a bolt that lives a few ticks; only
// non-visual bolts hurt nearby entities, not the real code.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    private int life = 2;
    private boolean visualOnly;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    public void setVisualOnly(boolean visualOnly) { this.visualOnly = visualOnly; }

    @Override
    public void tick() {
        super.tick();
        if (!visualOnly && tickCount == 1 && !level().isClientSide) {
            // Only living entities are struck here, while the game's bolt strikes any live entity
            // within its reach.
            for (LivingEntity e : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(3.0), e -> e.isAlive())) {
                e.hurt(damageSources().lightningBolt(), 5.0f);
                e.igniteForSeconds(8.0f);
            }
        }
        if (--life < 0) discard();
    }
}
