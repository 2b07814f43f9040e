/*
 * Runs the launcher once with four input lines (two chat commands, a screen dump and a key press)
 * and checks that each reaches the mod: the materials registration line, the quest status in chat,
 * the shop screen, the vein grid action bar, and the host's stop line.
 */
package dev.melbemex.blueprints;

import static org.junit.jupiter.api.Assertions.assertTrue;

import host.HostRun;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start: the launcher loads the mod, runs the player's lines through the mod's own code, and stops. */
class LauncherTest {
    @TempDir
    Path tmp;

    @Test
    void playerLinesReachTheMod() throws Exception {
        // "screen" prints the screen open at that point, here the one "/shop" opened.
        String out = HostRun.run(HostRun.newDir(tmp), "/quetes etat", "/shop", "screen", "key key.melbemex.vein_grid");
        assertTrue(out.contains("[Melbemex] Materiaux du Consortium enregistres."), out);
        assertTrue(out.contains("[chat] §eProgression : §f0§7 / §f4§7 quêtes"), out);
        assertTrue(out.contains("[screen] dev.melbemex.blueprints.client.gui.shop.ShopScreen"), out);
        // The single vein grid press shows the first cell, 0, 0, in the action bar.
        assertTrue(out.contains("[action bar] §7[Prospection] Case §f0, 0§7."), out);
        assertTrue(out.contains("[host] stopped"), out);
    }
}
