package dev.melbemex.blueprints.quests;

import dev.melbemex.blueprints.MelbemexBlueprints;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Conversions communes pour les {@link QuestTask} à objet.
 */
public final class QuestItems {

    private QuestItems() {
    }

    /** L'item dont l'id est donné, {@code null} s'il n'existe pas. */
    public static Item item(String id) {
        // tryParse returns null for a malformed id instead of throwing.
        ResourceLocation key = ResourceLocation.tryParse(id);
        // The item registry falls back to a default entry for unknown keys, so presence is checked
        // first.
        if (key == null || !BuiltInRegistries.ITEM.containsKey(key)) {
            return null;
        }
        return BuiltInRegistries.ITEM.get(key);
    }

    /**
     * Les items qui satisfont la tâche (pour les objets, les items listés ; pour un
     * tag, tous ses membres).
     */
    public static List<ItemStack> accepted(QuestTask task) {
        List<ItemStack> out = new ArrayList<>();
        switch (task.kind()) {
            case ITEM -> {
                for (String id : task.targets()) {
                    Item item = item(id);
                    if (item != null) {
                        // Each alternative carries the full required count.
                        out.add(new ItemStack(item, task.count()));
                    } else {
                        MelbemexBlueprints.LOGGER.warn("Objet de quête inconnu : '{}'", id);
                    }
                }
            }

            case ITEM_TAG -> {
                TagKey<Item> tag = tag(task);
                if (tag != null) {
                    // Reads the tag as it is bound now; an unbound tag yields nothing.
                    for (Holder<Item> holder : BuiltInRegistries.ITEM.getTagOrEmpty(tag)) {
                        out.add(new ItemStack(holder.value(), task.count()));
                    }
                    // An id that cannot be parsed returns null above and logs nothing.
                    if (out.isEmpty()) {
                        MelbemexBlueprints.LOGGER.warn("Tag de quête vide ou inconnu : '{}'", task.targets().get(0));
                    }
                }
            }

            default -> {
                // Les autres genres ne portent pas d'items.
            }
        }
        return out;
    }

    /**
     * Le {@link TagKey} d'une tâche de tag, {@code null} si sa cible est invalide.
     */
    public static TagKey<Item> tag(QuestTask task) {
        // Only the first target is used for tags; any further targets are ignored.
        if (task.targets().isEmpty()) {
            return null;
        }
        ResourceLocation key = ResourceLocation.tryParse(task.targets().get(0));
        return key == null ? null : ItemTags.create(key);
    }

    /**
     * {@code true} si {@code stack} satisfait la tâche. Compare les items, pas la
     * quantité.
     */
    public static boolean matches(QuestTask task, ItemStack stack) {
        return switch (task.kind()) {
            // Unknown ids are skipped, so a task whose ids are all unknown matches no stack.
            case ITEM -> task.targets().stream()
                    .map(QuestItems::item)
                    .anyMatch(i -> i != null && stack.is(i));

            case ITEM_TAG -> {
                TagKey<Item> tag = tag(task);
                yield tag != null && stack.is(tag);
            }

            default -> false;
        };
    }
}
