package dev.melbemex.blueprints.server;

import dev.melbemex.blueprints.MelbemexBlueprints;
import dev.melbemex.blueprints.net.BlueprintBuildPayload;
import dev.melbemex.blueprints.net.BlueprintIntroPayload;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Flair du chantier, côté serveur :
 *
 * <ul>
 *   <li><b>Intro</b> (tick 0 → 60) : étincelles au sol et son de balise dont la
 *       hauteur monte progressivement.</li>
 *   <li><b>Impact à 3 s</b> (tick 60) : flash, explosion et sons d'impact, puis
 *       éclairs visuels et anneau de nuages qui s'élargit jusqu'à la fin de l'intro.</li>
 *   <li><b>Construction</b> : payloads envoyés aux joueurs proches pour suivre la
 *       tête de pose, avec sons de balise au début et à la fin.</li>
 * </ul>
 */
@EventBusSubscriber(modid = "melbemex")
public final class PlacementEffects {

    public static final String DRONE_TAG = "melbemex_blueprints_drone";
    private static final double EFFECT_RANGE = 200.0;

    public static final int INTRO_TOTAL_TICKS = 120; // 6 s
    private static final int INTRO_IMPACT_TICK = 60; // 3 s
    private PlacementEffects() {}

    /** Intro : payload de déclenchement + son d'apparition du wither. */
    public static void startIntro(ServerLevel level, BlockPos center, double spanBlocks) {
        // The range grows with the site, so a span of 20 blocks reaches players within 260 blocks.
        // The payload lasts 130 ticks, 10 more than the server-side intro.
        PacketDistributor.sendToPlayersNear(level, null, center.getX(), center.getY(), center.getZ(), EFFECT_RANGE + spanBlocks * 3, new BlueprintIntroPayload(center, (float) spanBlocks, INTRO_TOTAL_TICKS + 10));
        level.playSound(null, center, SoundEvents.WITHER_SPAWN, SoundSource.BLOCKS, 3.0F, 0.5F);
    }

    /**
     * Intro : particules, sons et éclairs selon le tick écoulé.
     */
    public static void tickIntro(ServerLevel level, BlockPos center, double spanBlocks, int elapsed) {
        double cx = center.getX() + 0.5;
        double cz = center.getZ() + 0.5;
        int groundY = center.getY();
        // Returning here keeps the bolts and the ring from starting before tick 60.
        if (elapsed < INTRO_IMPACT_TICK) {
            level.sendParticles(ParticleTypes.ELECTRIC_SPARK, cx, groundY + 1.0, cz, 3, spanBlocks * 0.6, 0.3, spanBlocks * 0.6, 0.05);
            if (elapsed % 8 == 0) {
                // This plays every 8 ticks, so 8 times before impact (ticks 0 to 56), with the
                // pitch climbing from 0.5 to 1.62.
                level.playSound(null, center, SoundEvents.BEACON_AMBIENT, SoundSource.BLOCKS, 2.0F, 0.5F + elapsed * 0.02F);
            }
            return;
        }
        // Elapsed passes 60 exactly once per job, so the impact burst plays a single time.
        if (elapsed == INTRO_IMPACT_TICK) {
            level.sendParticles(ParticleTypes.FLASH, cx, groundY + 2, cz, 3, spanBlocks / 2.0, 1.0, spanBlocks / 2.0, 0.0);
            level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, cx, groundY + 1, cz, 1, 0.0, 0.0, 0.0, 0.0);
            level.playSound(null, center, SoundEvents.WARDEN_SONIC_BOOM, SoundSource.BLOCKS, 4.0F, 0.7F);
            level.playSound(null, center, SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.BLOCKS, 5.0F, 0.8F);
            level.playSound(null, center, SoundEvents.GENERIC_EXPLODE.value(), SoundSource.BLOCKS, 4.0F, 0.7F);
        }
        // One bolt every 10 ticks from tick 60 up to 99 gives four bolts, each at a random angle
        // on a circle of 1.5 times the span.
        if (elapsed < INTRO_IMPACT_TICK + 40 && elapsed % (INTRO_IMPACT_TICK / 6) == 0) {
            Entity bolt = EntityType.LIGHTNING_BOLT.create(level);
            if (bolt instanceof LightningBolt lb) {
                double angle = level.random.nextDouble() * Math.PI * 2;
                lb.moveTo(cx + Math.cos(angle) * spanBlocks * 1.5, groundY, cz + Math.sin(angle) * spanBlocks * 1.5);
                // Visual only, so it causes no fire and no damage around the site.
                lb.setVisualOnly(true);
                level.addFreshEntity(lb);
            }
        }
        // The ring starts at the span radius and widens by 0.4 block per tick, reaching span +
        // 23.6 at the last intro tick (119).
        double ringRadius = spanBlocks + (elapsed - INTRO_IMPACT_TICK) * 0.4;
        for (int i = 0; i < 12; i++) {
            // Twelve points sit 30° apart, and the whole ring turns 0.1 radian per tick.
            double angle = i * (Math.PI / 6) + elapsed * 0.1;
            level.sendParticles(ParticleTypes.CLOUD, cx + Math.cos(angle) * ringRadius, groundY + 0.4, cz + Math.sin(angle) * ringRadius, 1, 0.2, 0.1, 0.2, 0.02);
        }
    }

    /** Début de construction : son d'activation de balise. */
    public static void startBuild(ServerLevel level, BlockPos start) {
        level.playSound(null, start, SoundEvents.BEACON_ACTIVATE, SoundSource.BLOCKS, 1.0F, 0.8F);
    }

    /** Payload de suivi de la tête de construction. */
    public static void tickBuild(ServerLevel level, BlockPos head) {
        PacketDistributor.sendToPlayersNear(level, null, head.getX(), head.getY(), head.getZ(), EFFECT_RANGE, new BlueprintBuildPayload(head, false));
        // This is keyed on world time, not on build progress: one hum every 30 ticks for each
        // active site.
        if (level.getGameTime() % 30L == 0L) {
            level.playSound(null, head, SoundEvents.BEACON_AMBIENT, SoundSource.BLOCKS, 0.7F, 1.3F);
        }
    }

    /** Fin de construction : payload de fin + son de désactivation de balise. */
    public static void finishBuild(ServerLevel level, BlockPos head) {
        PacketDistributor.sendToPlayersNear(level, null, head.getX(), head.getY(), head.getZ(), EFFECT_RANGE, new BlueprintBuildPayload(head, true));
        level.playSound(null, head, SoundEvents.BEACON_DEACTIVATE, SoundSource.BLOCKS, 1.0F, 1.0F);
    }

    @SubscribeEvent
    static void onServerStarted(ServerStartedEvent event) {
        for (ServerLevel level : event.getServer().getAllLevels()) {
            // Item displays carrying DRONE_TAG that are still present at startup are removed, in
            // every dimension.
            List<? extends Display.ItemDisplay> orphans = level.getEntities(EntityType.ITEM_DISPLAY, e -> e.getTags().contains(DRONE_TAG));
            orphans.forEach(Entity::discard);
            if (!orphans.isEmpty()) {
                MelbemexBlueprints.LOGGER.info("{} drone(s) legacy purgé(s) dans {}", orphans.size(), level.dimension().location());
            }
        }
    }
}
