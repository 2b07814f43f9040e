/*
 * Tracks one player's quest state: the set of completed quest ids, the set of claimed ids, and
 * per-task counters keyed by "questId/taskIndex". Counters at zero or below are never stored, so a
 * missing key reads as 0. save writes the three parts into an NBT compound, and load rebuilds an
 * instance from the same tag names, so the two must keep those names in step.
 */
package dev.melbemex.blueprints.quests;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

// Progression d'un joueur : ensembles de quetes terminees / reclamees, plus
// l'avancement compte par compte pour les taches de depot.
public final class QuestProgress {

    private final Set<String> completed = new HashSet<>();
    private final Set<String> claimed = new HashSet<>();
    /**
     * The key is questId + "/" + taskIndex, for example quest "q1" task 2 gives "q1/2". uncomplete
     * relies on this prefix to find a quest's counters.
     */
    private final Map<String, Integer> taskProgress = new HashMap<>();

    public boolean isCompleted(String questId) {
        return completed.contains(questId);
    }

    public boolean hasClaimed(String questId) {
        return claimed.contains(questId);
    }

    // Renvoie true si la quete vient juste d'etre terminee.
    public boolean complete(String questId) {
        return completed.add(questId);
    }

    // Annule la completion : la quete perd aussi son statut reclame et son
    // avancement de taches est efface.
    public boolean uncomplete(String questId) {
        claimed.remove(questId);
        // Matching on questId + "/" rather than questId alone keeps "q1" from also clearing
        // "q10/0".
        taskProgress.keySet().removeIf(k -> k.startsWith(questId + "/"));
        return completed.remove(questId);
    }

    public boolean markClaimed(String questId) {
        return claimed.add(questId);
    }

    public int taskProgress(String questId, int taskIndex) {
        return taskProgress.getOrDefault(questId + "/" + taskIndex, 0);
    }

    public void setTaskProgress(String questId, int taskIndex, int value) {
        // A zero or negative value removes the entry, so the map holds only positive counts while
        // taskProgress still reads 0 for that task.
        if (value <= 0) {
            taskProgress.remove(questId + "/" + taskIndex);
        } else {
            taskProgress.put(questId + "/" + taskIndex, value);
        }
    }

    public Set<String> completedIds() {
        return Set.copyOf(completed);
    }

    public Set<String> claimedIds() {
        return Set.copyOf(claimed);
    }

    // Efface tout l'etat du joueur (quetes terminees, reclamees et avancement).
    public void reset() {
        completed.clear();
        claimed.clear();
        taskProgress.clear();
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.put("termines", stringList(completed));
        tag.put("reclames", stringList(claimed));
        CompoundTag progress = new CompoundTag();
        // Each "quest/task" key becomes an int entry of the compound, which load reads back key by
        // key.
        taskProgress.forEach(progress::putInt);
        tag.put("avancement", progress);
        return tag;
    }

    public static QuestProgress load(CompoundTag tag) {
        QuestProgress p = new QuestProgress();
        readStrings(tag, "termines", p.completed);
        readStrings(tag, "reclames", p.claimed);
        // getCompound returns an empty compound when the key is absent, so an older save without
        // "avancement" loads with no task progress.
        CompoundTag progress = tag.getCompound("avancement");
        for (String key : progress.getAllKeys()) {
            p.taskProgress.put(key, progress.getInt(key));
        }
        return p;
    }

    private static ListTag stringList(Set<String> values) {
        ListTag list = new ListTag();
        for (String v : values) {
            list.add(StringTag.valueOf(v));
        }
        return list;
    }

    private static void readStrings(CompoundTag tag, String key, Set<String> into) {
        // Only a list of string tags is read. A missing key gives an empty list, which leaves the
        // target set unchanged.
        ListTag list = tag.getList(key, Tag.TAG_STRING);
        for (int i = 0; i < list.size(); i++) {
            into.add(list.getString(i));
        }
    }
}
