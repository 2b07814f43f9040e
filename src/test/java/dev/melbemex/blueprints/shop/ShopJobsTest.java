/*
 * Drives the shop through the launcher in a separate process, one scripted session per job, and
 * checks the printed output by substring. Each run starts from HostRun.newDir, a fresh copy of the
 * shipped config, so balances start at 1000 $ and sections tied to quests or advancements stay
 * locked. perWorldBalances instead reuses one directory across four runs to test persistence.
 * lootModifier first writes a datapack to disk with modifier and write, then launches.
 */
package dev.melbemex.blueprints.shop;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.HostRun;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** GUIDE jobs 14-19 driven from the launcher, as a player plays them. */
class ShopJobsTest {
    @TempDir
    Path tmp;

    /**
     * Each expected line only has to appear somewhere in the output, so the order between lines is
     * not checked; a failure shows the missing line, a separator, then the full output.
     */
    private static void has(String out, String... lines) {
        for (String line : lines) assertTrue(out.contains(line), line + "\n---\n" + out);
    }

    /** Job 14: the shop screen buys, sells, refuses a purchase the balance no longer covers; an empty shop still opens. */
    @Test
    void shopScreen() throws Exception {
        // Balance trace: 1000 $ at start; buying Cobblestone ×8 costs 16 $ (984 $); selling them
        // back adds 8 $ (992 $); removing 990 $ leaves 2 $, which no longer covers the 128 $ item
        // tried last.
        String out = HostRun.run(HostRun.newDir(tmp), "key key.melbemex.shop", "screen", "esc", "/boutique",
                "click 30 70", "screen", "click 30 40", "click 130 58", "click 225 195", "click 300 195", "screen",
                "click 370 195", "screen", "/op Dev", "/eco removemoney Dev 990", "click 242 195", "click 300 195", "screen");
        has(out, "[text] 331,16 Solde", "[text] 19,37 Matériaux", "[text] 28,67 Minerais", "[text] 126,42 Section verrouillée",
                "[text] 16,174 [Consortium] Livraison effectuée : Cobblestone ×8. -16 $", "[text] 379,16 984 $",
                "[text] 317,219 ×8 · 8 $", "[text] 16,174 [Consortium] Rachat effectué : Cobblestone ×8. +8 $",
                "[text] 16,174 [Consortium] Fonds insuffisants : 128 $ requis.", "[text] 391,16 2 $");

        // The config folder here is empty, unlike newDir, which copies the shipped files into it.
        Path empty = Files.createDirectories(tmp.resolve("empty/config"));
        // Typing x into the search of an empty section must give the no-match text, not the
        // empty-section text.
        out = HostRun.run(empty.getParent(), "/shop", "/shop", "click 30 40", "screen", "type x", "screen");
        has(out, "[screen] dev.melbemex.blueprints.client.gui.shop.ShopScreen", "[text] 128,60 Cette section est vide.", "[text] 128,60 Aucun article ne correspond à la recherche.");
        assertFalse(out.contains("[host] error"), out);
    }

    /** Job 15: /sell and its forms under /sell, /vente, /eco sell and /sellinventory. */
    @Test
    void sellCommands() throws Exception {
        // Balance trace: /sell 10 takes 10 of the 64 held (+10 $), leaving 54, so /sell 100 is
        // refused. /sell all confirm sells those 54 plus the other 30 (+84 $). /vente inv sells 5
        // cobblestone, 10 oak logs and 2 bread (17 articles, +43 $). Total: 1000 + 10 + 84 + 43 =
        // 1137 $.
        String out = HostRun.run(HostRun.newDir(tmp), "/sell", "/give Dev minecraft:cobblestone 64", "/give Dev minecraft:oak_log 10",
                "/give Dev minecraft:cobblestone 30", "/sell 10", "/sell 100", "/sell all confirm", "/give Dev minecraft:cobblestone 5",
                "/give Dev minecraft:bread 2", "/vente inv", "/give Dev minecraft:glass 2", "/eco sell hand",
                "/give Dev minecraft:iron_ingot 2", "/sellinventory", "/eco balance");
        has(out, "[chat] §c[Consortium] Vous ne tenez aucun article.",
                "[chat] §7[Consortium] Rachat effectué : Cobblestone ×10. §a+10 $",
                "[chat] §c[Consortium] Quantité invalide : 54 disponible(s) en main.",
                "[chat] §7[Consortium] Stock de Cobblestone racheté : 84 article(s), 1 type(s). §a+84 $",
                "[chat] §7[Consortium] Inventaire racheté : 17 article(s), 3 type(s). §a+43 $",
                "[chat] §c[Consortium] Cet article n'est pas racheté, ou sa section est encore verrouillée.",
                "[chat] §c[Consortium] Aucun article vendable et non modifié dans l'inventaire.", "[chat] Dev: $1137");
    }

    /** Jobs 16 and 17: the wand prices and sells a chest, a double chest and a placed counter chest. */
    @Test
    void saleWandAndCounterChest() throws Exception {
        // The first use places the counter chest at 5 63 5. Bread and diamonds go in, but only the
        // bread is counted, and the diamonds drop when the chest is broken. Cobblestone is put in
        // through the right half of the double chest and counted from its left half. Sneaking with
        // the wand estimates; standing sells.
        String out = HostRun.run(HostRun.newDir(tmp), "/give Dev melbemex:coffre_comptoir", "use 5 63 5",
                "/give Dev minecraft:bread 5", "/give Dev minecraft:diamond 3", "use 5 63 5", "click 135 181", "click 153 181", "esc",
                "/setblock 1 64 1 chest[type=left,facing=north]", "/setblock 2 64 1 chest[type=right,facing=north]",
                "/give Dev minecraft:cobblestone 9", "use 2 64 1", "click 135 208", "esc",
                "/give Dev melbemex:baton_de_vente", "sneak on", "use 1 64 1", "use 5 63 5", "sneak off", "use 1 64 1", "use 5 63 5",
                "use 5 63 5", "/setblock 3 64 3 stone", "use 3 64 3", "break 5 63 5", "use 5 63 5");
        has(out, "[menu] Coffre-comptoir",
                "[chat] §7[Consortium] Estimation : §f9 article(s)§7 sur §a9 $§7. §8Clic droit sans s'accroupir pour vendre.",
                "[chat] §7[Consortium] Estimation : §f5 article(s)§7 sur §a20 $§7.",
                "[chat] §7[Consortium] Rachat de §f9 article(s)§7. §a+9 $", "[chat] §7[Consortium] Rachat de §f5 article(s)§7. §a+20 $",
                "[chat] §7[Consortium] Rien de rachetable ici.", "> use 3 64 3\n[host] use: PASS",
                "> break 5 63 5\n[host] broken: true\n[drop] 3 minecraft:diamond\n[drop] 1 melbemex:coffre_comptoir\n> use 5 63 5\n[host] use: PASS");
    }

    /** Job 18: balances live in the world, survive a restart, are adopted by a begun world and reset by a new one. */
    @Test
    void perWorldBalances() throws Exception {
        Path dir = HostRun.newDir(tmp);
        // Fresh directory: the first run finds a new world with no accounts.
        has(HostRun.run(dir, "/give Dev minecraft:cobblestone 10", "/sell", "tick 3"), "monde neuf, 0 compte(s)");
        assertTrue(Files.isRegularFile(dir.resolve("world/data/melbemex_soldes.dat")));
        // 1010 $ is the 1000 $ start plus 10 cobblestone at 1 $ each.
        has(HostRun.run(dir, "/eco balance"), "1 compte(s) restauré(s) depuis ce monde", "[chat] Dev: $1010");
        Files.delete(dir.resolve("world/data/melbemex_soldes.dat"));
        // The data file is gone but the world is kept, so the account is adopted rather than
        // reset.
        has(HostRun.run(dir, "/eco balance"), "monde déjà entamé, ses 1 compte(s) sont adoptés", "[chat] Dev: $1010");
        // Deleting in reverse path order removes files before their folders, so each folder is
        // already empty when its turn comes.
        Files.walk(dir.resolve("world")).sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        has(HostRun.run(dir, "/eco balance"), "monde neuf, 1 compte(s) ramené(s) au solde de départ (1000 $)", "[chat] Dev: $1000");
    }

    /** Job 19: a datapack's fragment_contrat modifier adds its item to the matching table; an unknown item logs once. */
    @Test
    void lootModifier() throws Exception {
        Path dir = HostRun.newDir(tmp);
        Path data = Files.createDirectories(dir.resolve("world/datapacks/fragments/data"));
        // With replace false, both modifiers are listed; the demo one names an item that does not
        // exist.
        write(data.resolve("neoforge/loot_modifiers/global_loot_modifiers.json"),
                "{\"replace\":false,\"entries\":[\"melbemex:fragment_donjon\",\"demo:fantome\"]}");
        write(data.resolve("melbemex/loot_modifiers/fragment_donjon.json"), modifier("simple_dungeon", "minecraft:paper"));
        write(data.resolve("demo/loot_modifiers/fantome.json"), modifier("desert_pyramid", "demo:nothing"));
        String out = HostRun.run(dir, "loot minecraft:chests/simple_dungeon", "loot minecraft:chests/igloo_chest",
                "loot minecraft:chests/desert_pyramid", "loot minecraft:chests/desert_pyramid");
        // igloo_chest matches neither condition and comes out empty.
        has(out, "> loot minecraft:chests/simple_dungeon\n[loot] [1 minecraft:paper]", "> loot minecraft:chests/igloo_chest\n[loot] []");
        // Two pieces from split mean the warning appears exactly once, even though desert_pyramid
        // was looted twice.
        assertTrue(out.split("« demo:nothing » n'est pas enregistre").length == 2, out);
    }

    /**
     * Builds a fragment_contrat modifier whose only condition is the loot table id
     * minecraft:chests/ followed by chest.
     */
    private static String modifier(String chest, String item) {
        return "{\"type\":\"melbemex:fragment_contrat\",\"conditions\":[{\"condition\":\"neoforge:loot_table_id\","
                + "\"loot_table_id\":\"minecraft:chests/" + chest + "\"}],\"item\":\"" + item + "\"}";
    }

    /**
     * Parent folders are created first, since the datapack paths are several levels deep.
     */
    private static void write(Path file, String text) throws Exception {
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }
}
