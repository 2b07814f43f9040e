// Stand-in for net.minecraft.world.damagesource.DamageSources (Minecraft 1.21.1): factory of the common damage sources, not the real code.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    /**
     * Builds a source from a message id string, where Minecraft builds it from a registered damage
     * type key.
     */
    public DamageSource source(String msgId, Entity direct, Entity causing) { return new DamageSource(msgId, direct, causing); }
    public DamageSource generic() { return source("generic", null, null); }
    public DamageSource inFire() { return source("inFire", null, null); }
    public DamageSource onFire() { return source("onFire", null, null); }
    public DamageSource lightningBolt() { return source("lightningBolt", null, null); }
    public DamageSource magic() { return source("magic", null, null); }
    public DamageSource fall() { return source("fall", null, null); }
    public DamageSource mobAttack(LivingEntity mob) { return source("mob", mob, mob); }
    public DamageSource playerAttack(Player player) { return source("player", player, player); }
}
