// Stand-in for net.minecraft.world.damagesource.DamageSource (Minecraft 1.21.1): a damage kind with its attacker, not the real code.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    /**
     * This stub keeps the direct entity but has no getDirectEntity, unlike the game's class.
     */
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(String msgId, Entity directEntity, Entity causingEntity) {
        this.msgId = msgId;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public Entity getEntity() { return causingEntity; }

    @Override
    public String toString() {
        return "DamageSource (" + msgId + ")";
    }
}
