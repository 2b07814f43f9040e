// Stand-in for net.minecraft.advancements.AdvancementProgress (Minecraft 1.21.1): which criteria a player has; done when
// all criteria of the advancement are, not the real code.
package net.minecraft.advancements;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdvancementProgress {
    private List<String> criteria = List.of("requirement");
    private final Map<String, Long> completed = new LinkedHashMap<>();

    public void update(Advancement advancement) {
        criteria = advancement.criteria();
    }

    public boolean isDone() {
        return !criteria.isEmpty() && completed.keySet().containsAll(criteria);
    }

    public boolean hasProgress() {
        return !completed.isEmpty();
    }

    public boolean grantProgress(String criterion) {
        // Records any name, even one the advancement lacks; Minecraft grants only a known
        // criterion not yet done.
        return completed.putIfAbsent(criterion, System.currentTimeMillis()) == null;
    }

    /** Criterion -> time obtained (epoch millis). */
    public Map<String, Long> completedWithTimes() {
        return completed;
    }

    @Override
    public String toString() {
        return "AdvancementProgress{done=" + isDone() + ", completed=" + completed.keySet() + "}";
    }
}
