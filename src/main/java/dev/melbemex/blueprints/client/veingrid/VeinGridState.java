package dev.melbemex.blueprints.client.veingrid;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

/**
 * Client-side static state that is kept only in memory. It starts at OFF on every launch.
 */
public final class VeinGridState {

    /** Côté d'une case, en chunks. */
    public static final int GRID_CHUNKS = 3;

    /** Côté d'une case, en blocs (3 × 16). */
    public static final int GRID_BLOCKS = GRID_CHUNKS * 16;

    public enum Mode {
        /** Quadrillage masqué (état par défaut). */
        OFF,
        /** Affiche la case du joueur. */
        CURRENT,
        /** Étend le quadrillage aux 8 cases voisines. */
        NEIGHBOURS
    }

    private static Mode mode = Mode.OFF;

    private VeinGridState() {
    }

    public static Mode mode() {
        return mode;
    }

    public static boolean isActive() {
        return mode != Mode.OFF;
    }

    /**
     * Fait défiler OFF → case courante → voisinage → OFF et l'annonce au joueur.
     */
    public static void cycle() {
        // The mode advances even without a player. Only the message is skipped.
        mode = switch (mode) {
            case OFF -> Mode.CURRENT;
            case CURRENT -> Mode.NEIGHBOURS;
            case NEIGHBOURS -> Mode.OFF;
        };

        final Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        final String message = switch (mode) {
            case OFF -> "§8[Prospection] Quadrillage masque.";
            case CURRENT -> caseMessage();
            case NEIGHBOURS ->
                "§7[Prospection] Quadrillage §fetendu§7 : la case courante et ses voisines.";
        };
        // true shows the message in the action bar rather than in chat.
        mc.player.displayClientMessage(Component.literal(message), true);
    }

    private static String caseMessage() {
        final Minecraft mc = Minecraft.getInstance();
        // Reached only from cycle, after the null check on mc.player.
        final BlockPos pos = mc.player.blockPosition();
        final int gx = gridOf(pos.getX());
        final int gz = gridOf(pos.getZ());
        final int ax = anchorChunkOriginOf(gx);
        final int az = anchorChunkOriginOf(gz);
        return String.format(
                Locale.FRANCE,
                "§7[Prospection] Case §f%d, %d§7. §bChunk d'ancrage : §f%d,%d à %d,%d §7(±%d de marge) — §7comparez à F3, jamais le milieu de la case.",
                gx,
                gz,
                ax,
                az,
                ax + ANCHOR_CHUNK_BLOCKS - 1,
                az + ANCHOR_CHUNK_BLOCKS - 1,
                CENTER_JITTER
        );
    }

    // ---- Géométrie de la case ---------

    public static int gridOf(final int blockCoord) {
        // floorDiv rounds toward negative infinity: block 47 gives 0, 48 gives 1, -1 gives -1
        // (plain division would give 0).
        return Math.floorDiv(blockCoord, GRID_BLOCKS);
    }

    public static int originOf(final int gridCoord) {
        // Example: cell -1 starts at block -48. Cell 1 starts at block 48.
        return gridCoord * GRID_BLOCKS;
    }

    /** Origine en blocs du chunk d'ancrage : le coin d'origine de la case. */
    public static int anchorChunkOriginOf(final int gridCoord) {
        return originOf(gridCoord);
    }

    public static final String[] OVERWORLD_LAYERS = {"stone", "deepslate"};

    /** Côté du chunk d'ancrage, en blocs. */
    public static final int ANCHOR_CHUNK_BLOCKS = 16;

    /** Marge annoncée autour du chunk d'ancrage. */
    public static final int CENTER_JITTER = 12;
}
