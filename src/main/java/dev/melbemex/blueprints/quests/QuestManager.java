/*
 * Applies quest rules on the server against the installed QuestCatalog and each player's
 * QuestProgress from QuestProgressStore. A quest is unlocked once all its dependencies are
 * completed, and its tasks are checked against the player's inventory and advancements. submit
 * either claims the rewards of an already completed quest, or checks the lock and the tasks and
 * then consumes items, completes the quest and grants its rewards. autoCompleteAvailable completes
 * eligible quests without taking anything, leaving their rewards to a later submit. Every path
 * that changes progress calls touch on the store afterwards.
 */
package dev.melbemex.blueprints.quests;

import dev.melbemex.blueprints.MelbemexBlueprints;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * La vérité côté serveur : quelles quêtes le joueur a terminées, ce qui lui est
 * donné à la complétion, et si une quête est déverrouillée.
 */
public final class QuestManager {

    private QuestManager() {
    }

    /** {@code true} si les dépendances de la quête sont toutes terminées. */
    public static boolean isUnlocked(QuestProgress progress, Quest quest) {
        // A quest with no dependencies is unlocked at once; the first incomplete dependency makes
        // it locked.
        for (String dep : quest.dependencies()) {
            if (!progress.isCompleted(dep)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isVisible(QuestProgress progress, Quest quest) {
        // Only a locked quest flagged hiddenWhenLocked is invisible; every other quest is visible,
        // locked or not.
        return !quest.hiddenWhenLocked() || isUnlocked(progress, quest);
    }

    /** {@code true} si toutes les tâches sont déjà remplies. */
    public static boolean tasksSatisfied(ServerPlayer player, QuestProgress progress, Quest quest) {
        // Stops at the first failing task; a quest with no tasks passes.
        for (int i = 0; i < quest.tasks().size(); i++) {
            QuestTask task = quest.tasks().get(i);

            switch (task.kind()) {
                case ITEM, ITEM_TAG -> {
                    // Quantity is summed over all matching slots: a task for 10 passes with stacks
                    // of 6 and 5.
                    if (countMatching(player, task) < task.count()) {
                        return false;
                    }
                }

                case ADVANCEMENT -> {
                    // Only the first target is checked for an advancement task.
                    if (!hasAdvancement(player, task.targets().get(0))) {
                        return false;
                    }
                }

                // Tasks of any other kind count as satisfied here.
                default -> {
                    // Les autres genres de tâches ne sont pas vérifiés ici.
                }
            }
        }
        return true;
    }

    /**
     * ok tells the caller whether the submission did anything; message is the chat text to show
     * either way.
     */
    public record Result(boolean ok, Component message) {
    }

    /**
     * Une quête peut être détectée sans geste quand aucune de ses tâches n'est
     * manuelle ni ne consomme d'objets.
     */
    public static boolean canAutoComplete(Quest quest) {
        // A quest without tasks would pass tasksSatisfied as soon as it unlocks, so it is never
        // auto-completed.
        if (quest.tasks().isEmpty()) {
            return false;
        }
        for (QuestTask task : quest.tasks()) {
            // Items are only ever removed through submit, so a quest with a consuming task has to
            // be submitted.
            if (task.isManual() || task.consume()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Détecte les quêtes automatiques terminées. Leurs récompenses restent
     * réclamables dans le registre.
     */
    public static boolean autoCompleteAvailable(ServerPlayer player) {
        QuestCatalog catalog = QuestCatalog.get();
        QuestProgressStore store = QuestProgressStore.get(player.server);
        QuestProgress progress = store.of(player.getUUID());
        boolean changed = false;
        boolean changedThisPass;

        // Passes repeat until one completes nothing, because completing a quest can unlock one
        // listed earlier: if B depends on A and B comes first, the first pass completes A, the
        // second B, and the third ends the loop.
        do {
            changedThisPass = false;
            for (QuestChapter chapter : catalog.chapters) {
                for (Quest quest : chapter.quests()) {
                    if (progress.isCompleted(quest.id())
                            || !isUnlocked(progress, quest)
                            || !canAutoComplete(quest)
                            || !tasksSatisfied(player, progress, quest)) {
                        continue;
                    }
                    progress.complete(quest.id());
                    // A quest with no rewards is marked claimed at once, so nothing stays pending
                    // for it.
                    if (quest.rewards().isEmpty()) {
                        progress.markClaimed(quest.id());
                    }
                    player.sendSystemMessage(detectedMessage(quest));
                    MelbemexBlueprints.LOGGER.info("Quête '{}' détectée automatiquement pour {}",
                            quest.id(), player.getGameProfile().getName());
                    changed = true;
                    changedThisPass = true;
                }
            }
        } while (changedThisPass);

        // The store is touched once, and only when at least one quest changed.
        if (changed) {
            store.touch();
        }
        return changed;
    }

    /** Soumet la quête : consomme les ressources et verse les récompenses. */
    public static Result submit(ServerPlayer player, String questId) {
        QuestCatalog catalog = QuestCatalog.get();
        Quest quest = catalog.quest(questId);
        if (quest == null) {
            return new Result(false, Component.literal("§cQuête inconnue : " + questId));
        }

        QuestProgressStore store = QuestProgressStore.get(player.server);
        QuestProgress progress = store.of(player.getUUID());

        // A completed quest yields its rewards only once; this path neither rechecks tasks nor
        // consumes items, since that happened at completion or was never needed for auto-detected
        // quests.
        if (progress.isCompleted(questId)) {
            if (progress.hasClaimed(questId)) {
                return new Result(false, Component.literal("§7Récompense déjà récupérée."));
            }
            grantRewards(player, quest);
            progress.markClaimed(quest.id());
            store.touch();
            MelbemexBlueprints.LOGGER.info("Récompense de quête '{}' réclamée par {}",
                    questId, player.getGameProfile().getName());
            return new Result(true, rewardMessage("§aRécompense récupérée : §f", quest));
        }

        // The lock is checked before the tasks, so a locked quest reports the lock even when its
        // items are present.
        if (!isUnlocked(progress, quest)) {
            return new Result(false, Component.literal("§cQuête verrouillée : une échéance précédente reste due."));
        }

        if (!tasksSatisfied(player, progress, quest)) {
            return new Result(false, Component.literal("§cIl vous manque de quoi satisfaire cette quête."));
        }

        finish(player, progress, quest);
        store.touch();

        MelbemexBlueprints.LOGGER.info("Quête '{}' terminée par {}", questId, player.getGameProfile().getName());
        return new Result(true, completionMessage(quest));
    }

    /**
     * Items are consumed before rewards are granted, so a reward item matching a consumed task is
     * not taken back from the player in the same submission.
     */
    private static void finish(ServerPlayer player, QuestProgress progress, Quest quest) {
        consumeItems(player, quest);
        progress.complete(quest.id());
        grantRewards(player, quest);
        progress.markClaimed(quest.id());
    }

    private static Component detectedMessage(Quest quest) {
        MutableComponent message = Component.literal("§aQuête terminée : §f" + quest.title());
        // The register hint appears only when there are rewards left to claim.
        if (!quest.rewards().isEmpty()) {
            message.append(Component.literal(" §8— §eRécompense à récupérer dans le registre."));
        }
        return message;
    }

    private static Component completionMessage(Quest quest) {
        MutableComponent message = Component.literal("§aQuête terminée : §f" + quest.title());
        if (quest.rewards().isEmpty()) {
            return message;
        }

        message.append(Component.literal(" §8— §eRécompenses : §f"));
        appendRewards(message, quest);
        return message;
    }

    private static Component rewardMessage(String prefix, Quest quest) {
        MutableComponent message = Component.literal(prefix);
        appendRewards(message, quest);
        return message;
    }

    /**
     * Entries are joined by a separator: an XP reward of 50 and an item reward of 3 give 50 XP,
     * then 3 × the item name.
     */
    private static void appendRewards(MutableComponent message, Quest quest) {
        for (int i = 0; i < quest.rewards().size(); i++) {
            QuestReward reward = quest.rewards().get(i);
            if (i > 0) {
                message.append(Component.literal("§8, §f"));
            }

            switch (reward.kind()) {
                case XP -> message.append(Component.literal(reward.amount() + " XP"));

                case ITEM -> {
                    Item item = itemOf(reward.value());
                    message.append(Component.literal(reward.amount() + " × "));
                    // An unknown item id is shown as the raw id after itemOf logs it.
                    message.append(item == null
                            ? Component.literal(reward.value())
                            : new ItemStack(item).getHoverName());
                }

                // Command rewards show their label, never the command itself, with a default text
                // when the label is empty.
                case COMMAND -> message.append(Component.literal(
                        reward.label().isEmpty() ? "Récompense contractuelle" : reward.label()));

                default -> {
                }
            }
        }
    }

    /**
     * Ne prélève que les tâches explicitement consommables : les autres vérifient
     * un état stable.
     */
    private static void consumeItems(ServerPlayer player, Quest quest) {
        for (QuestTask task : quest.tasks()) {
            boolean isItem = task.kind() == QuestTask.Kind.ITEM || task.kind() == QuestTask.Kind.ITEM_TAG;
            if (!isItem || !task.consume()) {
                continue;
            }

            // Slots are drained in inventory order until count is reached: for 10 with 6 in slot 0
            // and 5 in slot 3, it takes 6 then 4 and leaves 1.
            int left = task.count();
            for (int slot = 0; slot < player.getInventory().getContainerSize() && left > 0; slot++) {
                ItemStack stack = player.getInventory().getItem(slot);
                if (!QuestItems.matches(task, stack)) {
                    continue;
                }
                int take = Math.min(left, stack.getCount());
                stack.shrink(take);
                left -= take;
            }
        }
    }

    /**
     * Verse les récompenses. Un objet qui ne tient pas dans l'inventaire est lâché
     * au sol.
     */
    private static void grantRewards(ServerPlayer player, Quest quest) {
        for (QuestReward reward : quest.rewards()) {
            switch (reward.kind()) {
                // The amount is given as experience points, not levels.
                case XP -> player.giveExperiencePoints(reward.amount());

                case ITEM -> {
                    // An unknown item id gives nothing for that reward; the other rewards still
                    // apply.
                    Item item = itemOf(reward.value());
                    if (item != null) {
                        ItemStack stack = new ItemStack(item, reward.amount());

                        if (!player.getInventory().add(stack)) {
                            player.drop(stack, false);
                        }
                    }
                }

                case COMMAND -> runAsConsole(player, reward.value());

                default -> {
                }
            }
        }
    }

    /**
     * Exécute une commande avec les droits de la console, sans sortie.
     */
    private static void runAsConsole(ServerPlayer player, String command) {
        try {
            // The source carries the player as entity, position and level, so selectors such as @s
            // and relative coordinates in the command resolve to the player, while permission
            // level 4 allows operator-only commands.
            CommandSourceStack source = player.server.createCommandSourceStack()
                    .withEntity(player)
                    .withPosition(player.position())
                    .withLevel(player.serverLevel())
                    .withPermission(4)
                    .withSuppressedOutput();

            player.server.getCommands().performPrefixedCommand(source, command);
        } catch (Exception e) {
            // A failing command is only logged, so the rewards after it are still granted.
            MelbemexBlueprints.LOGGER.error("Récompense de commande '{}' en échec", command, e);
        }
    }

    /**
     * Counts every matching item in all inventory slots, so quantity is the sum across stacks
     * rather than the size of one stack.
     */
    private static int countMatching(ServerPlayer player, QuestTask task) {
        int total = 0;
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (QuestItems.matches(task, stack)) {
                total += stack.getCount();
            }
        }

        return total;
    }

    private static Item itemOf(String id) {
        Item item = QuestItems.item(id);

        if (item == null) {
            MelbemexBlueprints.LOGGER.warn("Objet de quête inconnu : '{}'", id);
        }

        return item;
    }

    private static boolean hasAdvancement(ServerPlayer player, String id) {
        ResourceLocation key = ResourceLocation.tryParse(id);

        // An unparsable id or an advancement unknown to the server both count as not earned.
        if (key == null) {
            return false;
        }

        AdvancementHolder advancement = player.server.getAdvancements().get(key);

        return advancement != null && player.getAdvancements().getOrStartProgress(advancement).isDone();
    }
}
