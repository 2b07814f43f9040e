package dev.melbemex.blueprints.shop;

import com.reazip.economycraft.EconomyCraft;
import com.reazip.economycraft.EconomyManager;

import dev.melbemex.blueprints.MelbemexBlueprints;

import net.minecraft.server.level.ServerPlayer;

/**
 * Pont vers l'économie du serveur (EconomyCraft, compte joueur).
 * En cas d'API indisponible, les débits sont refusés et le solde est
 * considéré nul.
 */
public final class EconomyApi {
    private EconomyApi() {
    }

    public static long getBalance(ServerPlayer player) {
        // Catches Throwable rather than Exception, so linkage errors when EconomyCraft is absent
        // also fall back to a zero balance instead of escaping.
        try {
            EconomyManager manager = EconomyCraft.getManager(player.server);
            Long balance = manager.getBalance(player.getUUID(), true);
            // A null balance from the manager reads as 0, the same as an unavailable API.
            return balance == null ? 0L : balance;
        } catch (Throwable t) {
            MelbemexBlueprints.LOGGER.error("EconomyCraft indisponible — solde considéré comme 0", t);
            return 0L;
        }
    }

    /** Débite si possible. {@code false} si le débit est refusé ou si l'API est indisponible. */
    public static boolean tryDebit(ServerPlayer player, long amount) {
        try {
            // The manager's own result decides the debit; no balance check is made here.
            return EconomyCraft.getManager(player.server).removeMoney(player.getUUID(), amount);
        } catch (Throwable t) {
            MelbemexBlueprints.LOGGER.error("EconomyCraft indisponible — débit refusé", t);
            return false;
        }
    }

    /** Crédite sans contrainte de solde. {@code false} si l'API est indisponible. */
    public static boolean credit(ServerPlayer player, long amount) {
        try {
            EconomyCraft.getManager(player.server).addMoney(player.getUUID(), amount);
            // true only means addMoney returned without throwing.
            return true;
        } catch (Throwable t) {
            MelbemexBlueprints.LOGGER.error("EconomyCraft indisponible — crédit impossible", t);
            return false;
        }
    }
}
