package dev.melbemex.blueprints.quests;

import dev.melbemex.blueprints.net.QuestSyncPayload;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

// Relais serveur de la progression des quetes vers le client : a la connexion,
// puis detection AUTOMATIQUE des objectifs remplis en arriere-plan - sans
// attendre que le joueur ouvre l'ecran.
@EventBusSubscriber(modid = "melbemex")
public final class QuestSync {

    // Cadence de la detection automatique, en ticks (~0,5 s).
    private static final int AUTO_DETECT_INTERVAL = 10;

    /**
     * One counter serves all players. The first scan runs AUTO_DETECT_INTERVAL ticks after
     * startup.
     */
    private static int ticksUntilAutoDetect = AUTO_DETECT_INTERVAL;

    private QuestSync() {
    }

    // Pousse a un joueur l'etat courant de ses quetes (termines + reclames).
    public static void send(ServerPlayer player) {
        // of() creates an entry when none exists, so a new player receives two empty lists.
        QuestProgress progress = QuestProgressStore.get(player.server).of(player.getUUID());
        PacketDistributor.sendToPlayer(player,
                new QuestSyncPayload(List.copyOf(progress.completedIds()),
                        List.copyOf(progress.claimedIds())));
    }

    // Charge le catalogue des quetes au demarrage du serveur.
    @SubscribeEvent
    static void onServerStarted(ServerStartedEvent event) {
        QuestCatalog.load(event.getServer().getServerDirectory());
    }

    // Entree en jeu : on coche d'avance les quetes dont l'objectif est deja
    // rempli, puis on pousse la progression au client.
    @SubscribeEvent
    static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // This runs before send so the first sync already includes quests whose objective was
            // met at login.
            QuestManager.autoCompleteAvailable(player);
            send(player);
        }
    }

    // Detection auto de progression en arriere-plan. Envoi uniquement si au
    // moins une quete vient juste d'etre completee.
    @SubscribeEvent
    static void onServerTick(ServerTickEvent.Post event) {
        // Because of the pre-decrement, an interval of 10 runs the scan on every 10th tick, not
        // every 11th.
        if (--ticksUntilAutoDetect > 0) {
            return;
        }
        ticksUntilAutoDetect = AUTO_DETECT_INTERVAL;

        for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
            if (QuestManager.autoCompleteAvailable(player)) {
                send(player);
            }
        }
    }
}
