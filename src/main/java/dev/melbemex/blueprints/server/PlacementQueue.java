package dev.melbemex.blueprints.server;

import dev.melbemex.blueprints.MelbemexBlueprints;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * File de placement par ticks — répartit la pose de milliers de blocs sur
 * plusieurs ticks. Les positions hors de la hauteur de construction sont
 * ignorées via {@link ServerLevel#isOutsideBuildHeight}.
 *
 * <p>Au plus un son de pose est joué par chantier et par tick, pour éviter une
 * cacophonie.</p>
 *
 * <p>En fin de pose, un message récapitule ce qui a été posé ou laissé tel quel.</p>
 */
@EventBusSubscriber(modid = "melbemex")
public final class PlacementQueue {

    /**
     * Un bloc posé par le consortium : son état, plus la donnée de son block entity
     * si c'en est un.
     *
     * <p>{@code blockEntity} est {@code null} pour les blocs sans block entity.</p>
     */
    public record PlannedBlock(BlockPos pos, BlockState state, CompoundTag blockEntity) {
        public PlannedBlock(BlockPos pos, BlockState state) {
            this(pos, state, null);
        }
    }

    private static final class Job {
        final ServerLevel level;
        final List<PlannedBlock> blocks;
        final int blocksPerTick;
        final UUID playerId;
        final boolean effects;
        final BlockPos center;
        final double beamRadius;
        int introTicksLeft;
        int cursor = 0;
        int placed = 0;
        int skipped = 0;
        BlockPos lastHead;

        Job(ServerLevel level, List<PlannedBlock> blocks, int blocksPerTick,
                UUID playerId, boolean effects, BlockPos center, double beamRadius) {
            this.level = level;
            this.blocks = blocks;
            this.blocksPerTick = blocksPerTick;
            this.playerId = playerId;
            this.effects = effects;
            this.center = center;
            this.beamRadius = beamRadius;
            // An empty list gets no intro, because the end of the intro reads the first block's
            // position.
            this.introTicksLeft = (effects && !blocks.isEmpty()) ? PlacementEffects.INTRO_TOTAL_TICKS : 0;
        }
    }

    /**
     * Every job advances each tick, in enqueue order. Since this is a plain list, enqueue and the
     * tick handler must both run on the server thread.
     */
    private static final List<Job> JOBS = new ArrayList<>();

    /**
     * Borne dure sur le nombre d'entrées parcourues par tick — calculée sur l'index,
     * pas sur les blocs réellement posés : un volume immense déjà largement conforme
     * pourrait sinon parcourir des millions d'entrées en un seul tick.
     */
    private static final int MAX_SCAN_PER_TICK = 8192;

    private PlacementQueue() {}

    public static void enqueue(ServerLevel level, List<PlannedBlock> blocks,
            int blocksPerTick, UUID playerId, boolean effects,
            BlockPos center, double beamRadius) {
        // A rate of zero or less is raised to 1 so the job always advances.
        Job job = new Job(level, blocks, Math.max(1, blocksPerTick),
                playerId, effects, center, beamRadius);
        if (job.introTicksLeft > 0) {
            PlacementEffects.startIntro(level, center, beamRadius);
        }
        JOBS.add(job);
    }

    @SubscribeEvent
    static void onServerTick(ServerTickEvent.Post event) {
        if (JOBS.isEmpty()) {
            return;
        }
        Iterator<Job> iterator = JOBS.iterator();
        while (iterator.hasNext()) {
            Job job = iterator.next();
            if (job.introTicksLeft > 0) {
                PlacementEffects.tickIntro(job.level, job.center, job.beamRadius,
                        PlacementEffects.INTRO_TOTAL_TICKS - job.introTicksLeft);
                job.introTicksLeft--;
                // startBuild fires on the last intro tick, and placement begins on the following
                // tick.
                if (job.introTicksLeft == 0) {
                    PlacementEffects.startBuild(job.level, job.blocks.get(0).pos());
                }
                continue;
            }
            boolean soundPlayedThisTick = false; // Évite le spam sonore dans le même tick.
            // Sur de très gros chantiers, le débit par tick suit la taille
            // réelle pour que la fin reste atteignable.
            int effectivePerTick = Math.max(job.blocksPerTick, job.blocks.size() / 6000 + 1);
            BlockPos head = null;
            int written = 0;
            int scanned = 0;
            // The cursor advances for every entry, whether placed, skipped or out of height, so no
            // entry is visited twice. Out-of-height entries count neither as placed nor as
            // skipped.
            while (job.cursor < job.blocks.size() && written < effectivePerTick && scanned < MAX_SCAN_PER_TICK) {
                PlannedBlock planned = job.blocks.get(job.cursor);
                job.cursor++;
                scanned++;
                if (job.level.isOutsideBuildHeight(planned.pos())) {
                    continue;
                }
                BlockState current = job.level.getBlockState(planned.pos());
                // Only the block state is compared, so a matching block keeps its current block
                // entity data even when the planned data differs.
                if (current.equals(planned.state())) {
                    // Conforme au schéma, on ne touche pas (et ne compte pas
                    // contre la cadence de placement).
                    job.skipped++;
                    continue;
                }
                // Flag 3 : mise à jour des voisins + envoi aux clients.
                job.level.setBlock(planned.pos(), planned.state(), 3);
                if (planned.blockEntity() != null) {
                    BlockEntity be = job.level.getBlockEntity(planned.pos());
                    // With no block entity at that position, the planned data is dropped, yet the
                    // block still counts as placed.
                    if (be != null) {
                        be.loadWithComponents(planned.blockEntity(), job.level.registryAccess());
                        // Sans ce setChanged, la donnée chargée ne serait visible qu'en
                        // mémoire, jamais persistée à la sauvegarde suivante du monde.
                        be.setChanged();
                    }
                }
                job.placed++;
                written++;
                head = planned.pos();
                if (!soundPlayedThisTick) {
                    // Son de pose propre au matériau réellement placé.
                    job.level.playSound(null, planned.pos(),
                            planned.state().getSoundType().getPlaceSound(),
                            SoundSource.BLOCKS, 0.5F, 0.9F + job.level.random.nextFloat() * 0.2F);
                    soundPlayedThisTick = true;
                }
            }
            // On a tick that only skips entries, the previous head is kept so the effects keep
            // following the site.
            if (head != null) {
                job.lastHead = head;
            }
            if (job.effects && job.lastHead != null) {
                PlacementEffects.tickBuild(job.level, job.lastHead);
            }
            if (job.cursor >= job.blocks.size()) {
                // A job where nothing was written has no head, so there is no finish payload or
                // sound, only the summary.
                if (job.effects && job.lastHead != null) {
                    PlacementEffects.finishBuild(job.level, job.lastHead);
                }
                iterator.remove();
                MelbemexBlueprints.LOGGER.info(
                        "Chantier terminé : {} blocs posés, {} déjà conformes.", job.placed, job.skipped);
                // The player may be offline; the job still ends, just without a message.
                ServerPlayer player = event.getServer().getPlayerList().getPlayer(job.playerId);
                if (player != null) {
                    String detail = job.skipped > 0
                            ? String.format(Locale.FRANCE, " §8(%,d deja conformes)", job.skipped) : "";
                    player.displayClientMessage(Component.literal(String.format(Locale.FRANCE,
                            "§7[Consortium] Livraison achevee : §f%,d blocs poses§7.%s",
                            job.placed, detail)), false);
                }
            }
        }
    }
}
