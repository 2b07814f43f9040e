/*
 * Keeps EconomyCraft balances separate for each world by mirroring them into WorldBalances saved
 * data stored with the overworld. When the server starts, restaurer pushes the saved map into the
 * EconomyCraft manager. An overworld save, a player logout and server shutdown each call capturer,
 * which copies the manager's whole balance map back into the saved data. Both catch every
 * Throwable and only log it, so a failure leaves the manager's balances as they were.
 */
package dev.melbemex.blueprints.economy;

import com.reazip.economycraft.EconomyConfig;
import com.reazip.economycraft.EconomyCraft;
import com.reazip.economycraft.EconomyManager;

import dev.melbemex.blueprints.MelbemexBlueprints;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

/**
 * Rend l'économie d'EconomyCraft propre à chaque monde :
 *
 * <ul>
 *   <li><b>Démarrage</b> — les soldes enregistrés dans le monde sont réappliqués ;
 *       les comptes qu'il ne connaît pas sont ramenés au solde de départ. Un
 *       monde neuf ramène chaque compte connu au solde de départ ; un monde
 *       déjà entamé sans soldes enregistrés adopte les soldes actuels.</li>
 *   <li><b>Sauvegarde, déconnexion, arrêt</b> — les soldes actuels sont
 *       capturés dans le monde.</li>
 * </ul>
 */
@EventBusSubscriber(modid = "melbemex")
public final class PerWorldEconomy {

    private PerWorldEconomy() {}

    @SubscribeEvent
    static void onServerStarted(ServerStartedEvent event) {
        restaurer(event.getServer());
    }

    @SubscribeEvent
    static void onLevelSave(LevelEvent.Save event) {
        // Save fires once for each dimension, so without the overworld filter every save would
        // capture several times.
        if (event.getLevel() instanceof ServerLevel level && level.dimension().equals(Level.OVERWORLD)) {
            capturer(level.getServer());
        }
    }

    @SubscribeEvent
    static void onPlayerLeave(PlayerEvent.PlayerLoggedOutEvent event) {
        // getServer can return null, and capture is skipped in that case.
        MinecraftServer server = event.getEntity().getServer();
        if (server != null) capturer(server);
    }

    @SubscribeEvent
    static void onServerStopping(ServerStoppingEvent event) {
        capturer(event.getServer());
    }

    private static void restaurer(MinecraftServer server) {
        try {
            EconomyManager manager = EconomyCraft.getManager(server);
            WorldBalances monde = WorldBalances.get(server);
            Map<UUID, Long> attendus = monde.snapshot();

            // Empty saved data means either a brand-new world or a world played before these
            // balances were recorded; the game time tells the two apart.
            if (monde.isEmpty()) {
                // A game time above zero means the world has already run. Capturing fills the
                // saved data with the current balances, so the next start takes the restore path
                // below.
                if (server.overworld().getGameTime() > 0L) {
                    capturer(server);
                    MelbemexBlueprints.LOGGER.info(
                            "Économie : monde déjà entamé, ses {} compte(s) sont adoptés tels quels",
                            manager.getBalances().size());
                    return;
                }
                long depart = EconomyConfig.get().startingBalance;
                int remis = 0;
                // Iterates a copy of the keys, so updates made through setMoney do not touch the
                // map being walked.
                for (UUID id : Map.copyOf(manager.getBalances()).keySet()) {
                    manager.setMoney(id, depart);
                    remis++;
                }
                MelbemexBlueprints.LOGGER.info(
                        "Économie : monde neuf, {} compte(s) ramené(s) au solde de départ ({} $)",
                        remis, depart);
                return;
            }

            // Accounts unknown to this world are reset first, then the saved balances are applied.
            // For example, with saved {A: 500}, manager {A: 900, B: 300} and a starting balance of
            // 100, B ends at 100 and A at 500.
            long depart = EconomyConfig.get().startingBalance;
            for (UUID id : Map.copyOf(manager.getBalances()).keySet()) {
                if (!attendus.containsKey(id)) manager.setMoney(id, depart);
            }
            // Every saved entry goes to setMoney, including accounts the manager does not
            // currently list.
            attendus.forEach(manager::setMoney);
            MelbemexBlueprints.LOGGER.info(
                    "Économie : {} compte(s) restauré(s) depuis ce monde", attendus.size());
        } catch (Throwable t) {
            MelbemexBlueprints.LOGGER.error(
                    "Économie par monde : restauration impossible, les soldes restent globaux", t);
        }
    }

    private static void capturer(MinecraftServer server) {
        try {
            EconomyManager manager = EconomyCraft.getManager(server);
            // Replaces the whole saved map with a copy of the current balances; replaceWith marks
            // the data dirty only if something differs.
            WorldBalances.get(server).replaceWith(new HashMap<>(manager.getBalances()));
        } catch (Throwable t) {
            MelbemexBlueprints.LOGGER.error("Économie par monde : capture impossible", t);
        }
    }
}
