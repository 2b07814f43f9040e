/*
 * Plays the quest feature through HostRun transcripts. Each test prepares a world directory and
 * may drop chapter JSON into its quest folder. It then runs scripted commands, ticks, key presses
 * and clicks, and looks for exact chat, text, screen and JEI lines with has. Two tests also read
 * the saved player NBT afterwards to check inventory and experience. ANNEXE is shared by several
 * tests, adding a fifth quest in a chapter listed before the shipped one.
 */
package dev.melbemex.blueprints.quest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.HostRun;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Quest jobs 9-13 and 26, played through the launcher with the shipped chapter. */
class QuestJobsTest {
    /** A second chapter, ordered before the shipped one: hold a diamond (auto-detected, no reward). */
    static final String ANNEXE = """
            {"id":"annexe","titre":"Annexe","ordre":0,"categorie":"Atelier","quetes":[{"id":"tenir_un_diamant",
             "titre":"Tenir un diamant","taches":[{"type":"objet","objet":"minecraft:diamond","nombre":1}]}]}""";

    @TempDir
    Path tmp;

    /**
     * Folder under a world directory that chapters are read from; tests write into it right after
     * HostRun.newDir.
     */
    static Path quests(Path dir) {
        return dir.resolve("config/melbemex_quests");
    }

    /**
     * Each fragment may appear anywhere in the transcript; fragments that contain newlines pin
     * consecutive lines, which ties a reply to the command just before it.
     */
    static void has(String out, String... lines) {
        for (String line : lines) assertTrue(out.contains(line), "missing «" + line + "» in\n" + out);
    }

    /** Job 9: a broken file is skipped with its log line, the others load, ordered by "ordre"; recharger reloads. */
    @Test
    void catalogLoadsSkipsBrokenFileAndReloads() throws Exception {
        Path dir = HostRun.newDir(tmp);
        // Invalid JSON whose file name must appear in the skip log line checked below.
        Files.writeString(quests(dir).resolve("aaa_casse.json"), "{ casse");
        Files.writeString(quests(dir).resolve("annexe.json"), ANNEXE);
        // The first etat runs before /op and lists each chapter's progress; the reload is done as
        // operator and counts 2 chapters, the shipped 4 quests plus the annexe one.
        String out = HostRun.run(dir, "/quetes etat", "/op Dev", "/quetes recharger");
        has(out, "Chapitre de quête 'aaa_casse.json' illisible — ignoré", "Quêtes chargées : 2 chapitres, 5 quêtes",
                "[chat] §8- §7Annexe §8: §f0§8/1\n[chat] §8- §7Premiers pas §8: §f0§8/4",
                "[chat] §aRechargé : §f2§a chapitres, §f5§a quêtes.");
    }

    /** Job 10: every subcommand with its message, the operator refusal and unknown ids. */
    @Test
    void commandsAnswerAndRefuseNonOperators() throws Exception {
        // Before /op Dev these lines check the help text, an unknown id and the operator refusal.
        // After it they try unknown ids on terminer and debloquer, then go through marking,
        // unlocking, submitting and resetting.
        String out = HostRun.run(HostRun.newDir(tmp), "/quetes", "/quetes soumettre inconnue", "/quetes terminer bois_de_chauffe",
                "/op Dev", "/quetes terminer nope", "/quetes debloquer nope", "/quetes terminer bois_de_chauffe",
                "/quetes debloquer sceau_du_consortium", "/quetes etat", "/quetes soumettre sceau_du_consortium",
                "/quetes reinitialiser", "/quetes etat", "/quetes livre premiers_pas", "screen");
        // After the manual completion and the unlock of 2 upstream quests, etat reads 3 of 4. The
        // reset then brings it back to 0 of 4.
        has(out, "[chat] §e/quetes§7 : §fetat§7, §fsoumettre <id>", "[chat] §cQuête inconnue : inconnue",
                "[chat] §cRéservé aux opérateurs.", "[chat] §cQuête inconnue : nope\n> /quetes debloquer nope\n[chat] §cQuête inconnue : nope",
                "[chat] §aMarquée terminée : §fBois de chauffe",
                "[chat] §a2§7 quête(s) débloquée(s) en amont de §fLe sceau du Consortium",
                "[chat] §eProgression : §f3§7 / §f4§7 quêtes",
                "[chat] §aQuête terminée : §fLe sceau du Consortium §8— §eRécompenses : §f100 XP§8, §f2 × Diamond",
                "[chat] §eProgression remise à zéro.\n> /quetes etat\n[chat] §eProgression : §f0§7 / §f4§7 quêtes",
                "[screen] dev.melbemex.blueprints.client.gui.QuestBookScreen");
    }

    /** Job 11: met objectives complete on their own every 10 ticks, rewards left to claim; the client is synced. */
    @Test
    void autoDetectionEveryTenTicksAndSync() throws Exception {
        Path dir = HostRun.newDir(tmp);
        Files.writeString(quests(dir).resolve("annexe.json"), ANNEXE);
        // After tick 9, etat still shows only the manual completion (1 of 5). The next single tick
        // reaches 10 and completes premier_coup_de_pioche with its reward unpaid. The first
        // soumettre claims it and the second is refused. The diamond plus 10 more ticks completes
        // the annexe quest.
        String out = HostRun.run(dir, "/op Dev", "/quetes terminer bois_de_chauffe",
                "/advancement grant Dev only minecraft:story/mine_stone", "tick 9", "/quetes etat", "tick 1",
                "/quetes soumettre premier_coup_de_pioche", "/quetes soumettre premier_coup_de_pioche",
                "/give Dev minecraft:diamond 1", "tick 10", "/quetes livre premiers_pas", "screen");
        has(out, "[chat] §eProgression : §f1§7 / §f5§7 quêtes",
                "> tick 1\n[chat] §aQuête terminée : §fPremier coup de pioche §8— §eRécompense à récupérer dans le registre.",
                "[chat] §aRécompense récupérée : §f8 × Bread", "[chat] §7Récompense déjà récupérée.",
                "[chat] §aQuête terminée : §fTenir un diamant\n", "[text] 389,7 2 / 4");
    }

    /** Job 12: key K opens the book; sidebar folds and switches; a node opens its detail; hand-in and refusal. */
    @Test
    void bookFoldsSwitchesSelectsAndHandsIn() throws Exception {
        Path dir = HostRun.newDir(tmp);
        Files.writeString(quests(dir).resolve("annexe.json"), ANNEXE);
        // Clicks at x 10 fold and unfold sidebar categories, and 176 120 selects Bois de chauffe.
        // 336 222 is the hand-in, pressed once with no logs (refused) and again after 20 logs.
        String out = HostRun.run(dir, "key key.melbemex.questbook", "click 10 42", "screen", "click 10 42",
                "click 10 102", "click 176 120", "click 336 222", "screen", "/give Dev minecraft:spruce_log 10",
                "/give Dev minecraft:birch_log 10", "click 336 222", "screen");
        has(out, "[text] 7,38 ▸\n[text] 19,38 ATELIER\n[text] 7,58 ▾\n[text] 19,58 CONSORTIUM\n[text] 8,78 ·",
                "[text] 267,32 Bois de chauffe", "[text] 267,58 À remettre, au choix (16) :", "[item] 308,71 minecraft:birch_log",
                "[text] 267,121 Les forges du Consortium", "[text] 267,185 +50 XP",
                "> click 336 222\n[chat] §cIl vous manque de quoi satisfaire cette quête.",
                "[chat] §aQuête terminée : §fBois de chauffe §8— §eRécompenses : §f50 XP", "Terminée", "[text] 389,7 1 / 4");
        // 16 logs taken over two stacks (spruce first), 50 XP given.
        CompoundTag data = playerData(dir);
        assertEquals(50, data.getInt("XpTotal"));
        // The inventory is a list of compounds (type 10); only birch is left, 10 − (16 − 10) = 4.
        ListTag inventory = data.getList("Inventory", 10);
        assertEquals(1, inventory.size());
        assertEquals("minecraft:birch_log", inventory.getCompound(0).getString("id"));
        assertEquals(4, inventory.getCompound(0).getInt("count"));
    }

    /** Job 13 (+ login detection, job 11): progress is in world/data/melbemex_quetes.dat after a restart. */
    @Test
    void progressSurvivesRestartAndLoginDetects() throws Exception {
        Path dir = HostRun.newDir(tmp);
        // The first session hands in the logs and grants the advancement without ticking, so
        // premier_coup_de_pioche is detected only at the next login.
        HostRun.run(dir, "/give Dev minecraft:oak_log 16", "/quetes soumettre bois_de_chauffe",
                "/advancement grant Dev only minecraft:story/mine_stone");
        assertTrue(Files.exists(dir.resolve("world/data/melbemex_quetes.dat")));
        // The second session on the same directory reads 2 of 4 from the saved file, refuses the
        // repeat hand-in and runs the iron delivery's command reward.
        String out = HostRun.run(dir, "/quetes etat", "/quetes soumettre bois_de_chauffe",
                "/give Dev minecraft:iron_ingot 8", "/quetes soumettre livraison_de_fer");
        has(out, "[chat] §aQuête terminée : §fPremier coup de pioche §8— §eRécompense à récupérer dans le registre.\n",
                "[chat] §eProgression : §f2§7 / §f4§7 quêtes", "[chat] §7Récompense déjà récupérée.",
                "[chat] §aQuête terminée : §fLivraison de fer §8— §eRécompenses : §fUn diamant du Consortium");
        // The command reward ran as the console with the player as @s: the diamond replaced the iron.
        ListTag inventory = playerData(dir).getList("Inventory", 10);
        assertEquals(1, inventory.size());
        assertEquals("minecraft:diamond", inventory.getCompound(0).getString("id"));
    }

    /** Job 26: left click on an objective asks JEI for its recipes, right click on a reward for its uses. */
    @Test
    void bookSlotsOpenJei() throws Exception {
        // 176 120 and 152 120 select two different quests, each followed by a tick before its
        // slots are clicked; a trailing 1 makes the click a right click.
        String out = HostRun.run(HostRun.newDir(tmp), "/quetes livre", "click 176 120", "tick", "click 276 79",
                "click 296 79 1", "click 152 120", "tick", "click 276 132 1", "click 276 132");
        has(out, "> click 276 79\n[jei] recipes minecraft:oak_log", "> click 296 79 1\n[jei] uses minecraft:spruce_log",
                "> click 276 132 1\n[jei] uses minecraft:bread", "> click 276 132\n[jei] recipes minecraft:bread");
    }

    /**
     * Takes the first file in playerdata, relying on Dev being the only player saved.
     */
    static CompoundTag playerData(Path dir) throws Exception {
        try (var files = Files.list(dir.resolve("world/playerdata"))) {
            return NbtIo.readCompressed(files.findFirst().orElseThrow(), NbtAccounter.unlimitedHeap());
        }
    }
}
