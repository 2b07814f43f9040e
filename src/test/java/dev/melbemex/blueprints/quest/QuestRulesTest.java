/*
 * Exercises the quest classes directly with no server. It covers QuestCatalog loading from a
 * config directory, Quest.parse on inline JSON, and the QuestManager lock, visibility and
 * auto-completion rules. It also round-trips QuestProgress through its NBT save and load, and
 * decodes the refusal payload into ClientQuestState. json turns text blocks into the JsonObject
 * form the parser takes.
 */
package dev.melbemex.blueprints.quest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.melbemex.blueprints.client.ClientQuestState;
import dev.melbemex.blueprints.net.QuestRefusedPayload;
import dev.melbemex.blueprints.quests.Quest;
import dev.melbemex.blueprints.quests.QuestCatalog;
import dev.melbemex.blueprints.quests.QuestManager;
import dev.melbemex.blueprints.quests.QuestProgress;
import dev.melbemex.blueprints.quests.QuestReward;
import dev.melbemex.blueprints.quests.QuestTask;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.network.FriendlyByteBuf;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules under the quest jobs: catalog loading, parsing, locks, auto-completion, progress and refusal. */
class QuestRulesTest {
    @TempDir
    Path tmp;

    static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Test
    void catalogSkipsBrokenFilesAndSortsByOrderThenFileName() throws Exception {
        // With no quest folder at all, the catalog loads empty instead of failing.
        assertTrue(QuestCatalog.load(tmp).chapters.isEmpty());
        Path dir = Files.createDirectories(tmp.resolve("config/melbemex_quests"));
        // A chapter with no id is skipped; notes.txt is not a .json file, and d.json starts with a
        // byte order mark that must not break parsing.
        Files.writeString(dir.resolve("a_casse.json"), "{\"titre\":\"sans id\"}");
        Files.writeString(dir.resolve("b.json"), "{\"id\":\"b\",\"ordre\":2,\"quetes\":[{\"id\":\"q\",\"titre\":\"B\"}]}");
        Files.writeString(dir.resolve("c.json"), "{\"id\":\"c\",\"ordre\":2,\"quetes\":[{\"id\":\"q\",\"titre\":\"C\"}]}");
        Files.writeString(dir.resolve("d.json"), "\uFEFF{\"id\":\"d\"}");
        Files.writeString(dir.resolve("notes.txt"), "{");
        QuestCatalog catalog = QuestCatalog.load(tmp);
        // d, with no ordre, sorts ahead of order 2; b and c share order 2 and fall back to file
        // name.
        assertEquals(List.of("d", "b", "c"), catalog.chapters.stream().map(c -> c.id()).toList());
        // A chapter with no categorie is filed under Autres.
        assertEquals("Autres", catalog.chapter("d").category());
        // A quest id declared twice: the later chapter wins the lookup, both stay listed.
        assertEquals("C", catalog.quest("q").title());
        // The duplicated quest id is counted once.
        assertEquals(1, catalog.questCount());
        // load also replaces the instance that get returns.
        assertTrue(QuestCatalog.get() == catalog);
    }

    @Test
    void tasksRewardsLocksAndAutoCompletion() {
        // The quirks checked below: {@page} markers, even padded with spaces, split the
        // description into pages and leave an empty last page. An entry with both tag and objet
        // becomes a tag task. An advancement task drops its count of 5 and its consomme. A reward
        // with no count gives 1, and an unknown reward type with montant 7 is read as XP.
        Quest quest = Quest.parse(json("""
                {"id":"q","depend_de":["a","b"],"description":["un","{@page}","deux"," {@page} "],
                 "taches":[{"type":"objet","tag":"minecraft:logs","objet":"minecraft:stone","nombre":3},
                           {"type":"progres","progres":"minecraft:story/mine_stone","nombre":5,"consomme":true}],
                 "recompenses":[{"type":"objet","objet":"minecraft:bread"},{"type":"inconnu","montant":7},
                                {"type":"commande","commande":"give @s minecraft:diamond 1"}]}"""));
        assertEquals(List.of(List.of("un"), List.of("deux"), List.of()), quest.pages());
        // With no separate visual list, the visual dependencies equal depend_de.
        assertEquals(quest.dependencies(), quest.visualDependencies());
        QuestTask tag = quest.tasks().get(0);
        assertEquals(QuestTask.Kind.ITEM_TAG, tag.kind());
        assertEquals(List.of("minecraft:logs"), tag.targets());
        assertTrue(tag.hasChoice());
        QuestTask advancement = quest.tasks().get(1);
        assertEquals(1, advancement.count());
        assertFalse(advancement.consume());
        assertEquals(new QuestReward(QuestReward.Kind.ITEM, "minecraft:bread", 1, ""), quest.rewards().get(0));
        assertEquals(new QuestReward(QuestReward.Kind.XP, "", 7, ""), quest.rewards().get(1));
        assertEquals(QuestReward.Kind.COMMAND, quest.rewards().get(2).kind());

        // Locked until every dependency is completed.
        QuestProgress progress = new QuestProgress();
        progress.complete("a");
        assertFalse(QuestManager.isUnlocked(progress, quest));
        progress.complete("b");
        assertTrue(QuestManager.isUnlocked(progress, quest));
        // A quest hidden while locked, with an unmet dependency, is not visible on fresh progress.
        assertFalse(QuestManager.isVisible(new QuestProgress(), Quest.parse(json("{\"id\":\"h\",\"depend_de\":[\"a\"],"
                + "\"masquee_si_verrouillee\":true}"))));

        // Detected on its own only when no task is manual or consumed, and a quest without tasks never is.
        assertTrue(QuestManager.canAutoComplete(quest));
        assertFalse(QuestManager.canAutoComplete(Quest.parse(json("{\"id\":\"v\"}"))));
        assertFalse(QuestManager.canAutoComplete(Quest.parse(json("{\"id\":\"v\",\"taches\":[{\"type\":\"validation\"}]}"))));
        // A consuming item task, even with a list of objets, blocks auto-completion.
        assertFalse(QuestManager.canAutoComplete(Quest.parse(json(
                "{\"id\":\"c\",\"taches\":[{\"type\":\"objet\",\"objet\":[\"minecraft:stone\",\"x:y\"],\"consomme\":true}]}"))));
    }

    @Test
    void progressRoundTripsAndUncompleteKeepsSimilarIds() {
        // q1 and q10 share a prefix, so uncompleting q1 must not touch q10's entries.
        QuestProgress progress = new QuestProgress();
        progress.complete("q1");
        progress.markClaimed("q1");
        progress.complete("q10");
        progress.setTaskProgress("q1", 0, 4);
        progress.setTaskProgress("q10", 0, 6);
        // A task progress of zero is not kept, so q10/1 is missing from the saved avancement tag
        // after the round trip.
        progress.setTaskProgress("q10", 1, 0);
        QuestProgress loaded = QuestProgress.load(progress.save());
        assertEquals(progress.completedIds(), loaded.completedIds());
        assertEquals(progress.claimedIds(), loaded.claimedIds());
        assertEquals(6, loaded.taskProgress("q10", 0));
        assertFalse(loaded.save().getCompound("avancement").contains("q10/1"));

        // Uncompleting q1 also clears its claim and task progress.
        assertTrue(loaded.uncomplete("q1"));
        assertFalse(loaded.hasClaimed("q1"));
        assertEquals(0, loaded.taskProgress("q1", 0));
        assertEquals(6, loaded.taskProgress("q10", 0));
        assertTrue(loaded.isCompleted("q10"));
    }

    @Test
    void refusalPayloadReachesClientStateAndFades() {
        // The payload goes through its stream codec before the client handles it, so the decoded
        // copy is what reaches ClientQuestState.
        FriendlyByteBuf buf = new FriendlyByteBuf();
        QuestRefusedPayload.STREAM_CODEC.encode(buf, new QuestRefusedPayload("bois_de_chauffe"));
        ClientQuestState.handleRefused(QuestRefusedPayload.STREAM_CODEC.decode(buf));
        // Right after handling, the fade level lies in (0.5, 1]; a quest never refused reads 0.
        float now = ClientQuestState.refusal("bois_de_chauffe");
        assertTrue(now > 0.5f && now <= 1f, "refusal " + now);
        assertEquals(0f, ClientQuestState.refusal("premier_coup_de_pioche"));
    }
}
