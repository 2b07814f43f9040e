/*
 * Holds every quest chapter read from the JSON files of config/melbemex_quests under a server
 * directory, plus id lookups for chapters and quests built once per catalog. load reads each file
 * through QuestChapter.parse and sorts the chapters by their order. It then installs the result as
 * the shared current catalog and logs the consistency problems found by validate. Other code reads
 * the installed catalog through get, so a reload swaps the whole catalog in one assignment rather
 * than changing it in place.
 */
package dev.melbemex.blueprints.quests;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.melbemex.blueprints.MelbemexBlueprints;
import dev.melbemex.blueprints.shop.ShopConfig;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Tous les chapitres de quêtes, chargés depuis {@code config/melbemex_quests/}.
 *
 * <p>
 * Un chapitre = un fichier JSON = une page de l'arbre.
 *
 * <p>
 * L'instance courante est volatile : un nouveau chargement la remplace.
 */
public final class QuestCatalog {

    public static final String DIRECTORY = "melbemex_quests";

    /**
     * Starts as an empty catalog so get never returns null before the first load; volatile so a
     * catalog installed by load is seen by threads that read it afterwards.
     */
    private static volatile QuestCatalog current = new QuestCatalog(List.of());

    public final List<QuestChapter> chapters;
    private final Map<String, QuestChapter> byId;
    private final Map<String, Quest> questsById;

    private QuestCatalog(List<QuestChapter> chapters) {
        this.chapters = Collections.unmodifiableList(chapters);

        // Insertion-ordered maps keep chapter and quest order. A chapter id seen twice silently
        // keeps the later chapter. A quest id seen twice, even across chapters, is logged and also
        // keeps the later quest.
        Map<String, QuestChapter> chaptersById = new LinkedHashMap<>();
        Map<String, Quest> quests = new LinkedHashMap<>();
        for (QuestChapter c : chapters) {
            chaptersById.put(c.id(), c);
            for (Quest q : c.quests()) {
                Quest clash = quests.put(q.id(), q);
                if (clash != null) {
                    MelbemexBlueprints.LOGGER.error(
                            "Quête '{}' déclarée deux fois — la seconde écrase la première", q.id());
                }
            }
        }

        this.byId = Collections.unmodifiableMap(chaptersById);
        this.questsById = Collections.unmodifiableMap(quests);
    }

    /** Le catalogue chargé le plus récemment. */
    public static QuestCatalog get() {
        return current;
    }

    public QuestChapter chapter(String id) {
        return byId.get(id);
    }

    public Quest quest(String id) {
        return questsById.get(id);
    }

    public int questCount() {
        return questsById.size();
    }

    public static QuestCatalog load(Path serverDir) {
        Path dir = serverDir.resolve("config").resolve(DIRECTORY);

        List<QuestChapter> chapters = new ArrayList<>();
        // A missing directory installs an empty catalog and returns before validation and the
        // summary log.
        if (!Files.isDirectory(dir)) {
            MelbemexBlueprints.LOGGER.warn("config/{} absent — aucun chapitre de quête chargé", DIRECTORY);
            current = new QuestCatalog(chapters);
            return current;
        }

        try (Stream<Path> files = Files.list(dir)) {
            // Only .json files are kept, sorted by path, so the later stable sort on order leaves
            // chapters with equal order in file name order: a.json and b.json both at order 0 stay
            // a then b.
            List<Path> jsons = files
                    .filter(p -> p.getFileName().toString().endsWith(".json"))
                    .sorted()
                    .toList();

            for (Path file : jsons) {
                try {
                    String raw = ShopConfig.stripBom(Files.readString(file, StandardCharsets.UTF_8));
                    JsonObject json = JsonParser.parseString(raw).getAsJsonObject();
                    chapters.add(QuestChapter.parse(json));
                } catch (Exception e) {
                    MelbemexBlueprints.LOGGER.error("Chapitre de quête '{}' illisible — ignoré",
                            file.getFileName(), e);
                }
            }
        } catch (Exception e) {
            MelbemexBlueprints.LOGGER.error("config/{} illisible — aucun chapitre chargé", DIRECTORY, e);
        }

        chapters.sort(Comparator.comparingInt(QuestChapter::order));

        current = new QuestCatalog(chapters);
        MelbemexBlueprints.LOGGER.info(
                "Quêtes chargées : {} chapitres, {} quêtes",
                current.chapters.size(), current.questCount());

        validate(current);
        return current;
    }

    /**
     * Relève les fautes de cohérence sans empêcher le chargement.
     */
    private static void validate(QuestCatalog catalog) {
        for (QuestChapter c : catalog.chapters) {
            for (Quest q : c.quests()) {

                // Dependencies are looked up in the whole catalog, so a quest may depend on a
                // quest of another chapter.
                for (String dep : q.dependencies()) {
                    if (catalog.quest(dep) == null) {
                        MelbemexBlueprints.LOGGER.error(
                                "Quête '{}' (chapitre {}) dépend de '{}' qui n'existe pas",
                                q.id(), c.id(), dep);
                    }
                }

                // Un lien visuel sans dépendance de jeu est décoratif : il n'entraîne
                // aucun verrou.
                for (String dep : q.visualDependencies()) {
                    // Since Quest.parse copies the game dependencies when liens_visuels is absent,
                    // only an explicit visual list can name an id missing from dependencies.
                    if (!q.dependencies().contains(dep)) {
                        MelbemexBlueprints.LOGGER.error(
                                "Quête '{}' (chapitre {}) dessine un lien vers '{}' sans en dépendre",
                                q.id(), c.id(), dep);
                    }
                }

                // An empty task list is only warned about; the quest stays in the catalog.
                if (q.tasks().isEmpty()) {
                    MelbemexBlueprints.LOGGER.warn("Quête '{}' (chapitre {}) n'a aucune tâche : elle sera interminable",
                            q.id(), c.id());
                }
            }
        }
    }
}
