/*
 * Registers the /quetes command tree with Brigadier whenever NeoForge fires the
 * command-registration event. The player-facing branches open the quest book, print completion
 * counts per chapter, or submit a quest through QuestManager. The operator branches reload the
 * catalog, force-complete one quest, complete every transitive prerequisite of a quest, or wipe
 * the caller's progress. Each operator branch that changes progress follows the same order: mutate
 * the caller's QuestProgress taken from QuestProgressStore, call touch() on the store, then
 * QuestSync.send so the client receives the new state.
 */
package dev.melbemex.blueprints.server;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.melbemex.blueprints.net.QuestOpenPayload;
import dev.melbemex.blueprints.quests.Quest;
import dev.melbemex.blueprints.quests.QuestCatalog;
import dev.melbemex.blueprints.quests.QuestChapter;
import dev.melbemex.blueprints.quests.QuestManager;
import dev.melbemex.blueprints.quests.QuestProgress;
import dev.melbemex.blueprints.quests.QuestProgressStore;
import dev.melbemex.blueprints.quests.QuestSync;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Commandes /quetes : livre, etat et soumettre sont ouvertes à tous.
 * Sous-commandes réservées aux opérateurs : /quetes recharger|terminer|debloquer|reinitialiser.
 */
@EventBusSubscriber(modid = "melbemex")
public final class QuestCommands {

    /** Niveau de permission opérateur requis pour les sous-commandes d'administration. */
    private static final int OP_LEVEL = 2;

    private QuestCommands() {
    }

    /**
     * Sends the failure message and returns true when the source lacks permission level 2;
     * operators get false and no output. This lets each admin executor bail out with `if
     * (refused(ctx)) return 0;` before touching any state.
     */
    private static boolean refused(CommandContext<CommandSourceStack> ctx) {
        if (ctx.getSource().hasPermission(OP_LEVEL)) return false;
        ctx.getSource().sendFailure(Component.literal(
                "§cRéservé aux opérateurs. En solo, active les triches sur le monde, "
                        + "ou utilise §f/quetes soumettre§c pour jouer la quête normalement."));
        return true;
    }

    /**
     * A null chapterId, used by the bare "livre" branch, is turned into "" so the payload never
     * carries null. getPlayerOrException throws when the source is not a player, for example the
     * console, and Brigadier reports that as a command error.
     */
    private static int openBook(CommandContext<CommandSourceStack> ctx, String chapterId) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        // Paquet quête d'abord, paquet livre ensuite : le livre s'ouvre à jour.
        QuestManager.autoCompleteAvailable(player);
        QuestSync.send(player);
        PacketDistributor.sendToPlayer(player, new QuestOpenPayload(chapterId == null ? "" : chapterId));
        return 1;
    }

    @SubscribeEvent
    static void onRegisterCommands(RegisterCommandsEvent event) {
        // Every StringArgumentType.string() argument below accepts a single unquoted word or a
        // double-quoted phrase, so ids containing spaces must be quoted.
        event.getDispatcher().register(Commands.literal("quetes")
                .executes(ctx -> {
                    ctx.getSource().sendSuccess(() -> Component.literal(
                            "§e/quetes§7 : §fetat§7, §fsoumettre <id>§7, §frecharger§7, §fterminer <id>§7, §freinitialiser"), false);
                    return 1;
                })

                .then(Commands.literal("livre")
                        .executes(ctx -> openBook(ctx, null))
                        .then(Commands.argument("chapitre", StringArgumentType.string())
                                .executes(ctx -> openBook(ctx, StringArgumentType.getString(ctx, "chapitre")))))

                .then(Commands.literal("etat")
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().getPlayerOrException();
                            // The total uses completedIds().size(), which counts every stored id,
                            // while each chapter line counts only quests present in the catalog,
                            // so the two figures come from different sources.
                            QuestProgress progress = QuestProgressStore.get(player.server).of(player.getUUID());
                            QuestCatalog catalog = QuestCatalog.get();
                            ctx.getSource().sendSuccess(() -> Component.literal("§eProgression : §f"
                                    + progress.completedIds().size() + "§7 / §f" + catalog.questCount() + "§7 quêtes"), false);
                            for (QuestChapter chapter : catalog.chapters) {
                                // Example: a chapter with 5 quests, 2 of them completed, prints
                                // "2/5".
                                long done = chapter.quests().stream().filter(q -> progress.isCompleted(q.id())).count();
                                ctx.getSource().sendSuccess(() -> Component.literal(
                                        "§8- §7" + chapter.title() + " §8: §f" + done + "§8/" + chapter.quests().size()), false);
                            }
                            return 1;
                        }))

                .then(Commands.literal("soumettre")
                        .then(Commands.argument("quete", StringArgumentType.string())
                                .executes(ctx -> {
                                    ServerPlayer player = ctx.getSource().getPlayerOrException();
                                    // The result message is sent as a success whatever the
                                    // outcome. The sync always follows, and the command result is
                                    // 1 only when result.ok() is true.
                                    QuestManager.Result result = QuestManager.submit(player, StringArgumentType.getString(ctx, "quete"));
                                    ctx.getSource().sendSuccess(result::message, false);
                                    QuestSync.send(player);
                                    return result.ok() ? 1 : 0;
                                })))

                .then(Commands.literal("recharger")
                        .executes(ctx -> {
                            if (refused(ctx)) return 0;
                            // The message reports the counts of the freshly loaded catalog c. The
                            // true flag also relays it to other operators and the server log.
                            QuestCatalog c = QuestCatalog.load(ctx.getSource().getServer().getServerDirectory());
                            ctx.getSource().sendSuccess(() -> Component.literal("§aRechargé : §f" + c.chapters.size()
                                    + "§a chapitres, §f" + c.questCount() + "§a quêtes. §8(erreurs éventuelles dans le journal)"), true);
                            return 1;
                        }))

                .then(Commands.literal("terminer")
                        .then(Commands.argument("quete", StringArgumentType.string())
                                .executes(ctx -> {
                                    if (refused(ctx)) return 0;
                                    ServerPlayer player = ctx.getSource().getPlayerOrException();
                                    String id = StringArgumentType.getString(ctx, "quete");
                                    // An id missing from the current catalog fails with 0 before
                                    // any progress is touched.
                                    Quest quest = QuestCatalog.get().quest(id);
                                    if (quest == null) {
                                        ctx.getSource().sendFailure(Component.literal("§cQuête inconnue : " + id));
                                        return 0;
                                    }
                                    QuestProgressStore store = QuestProgressStore.get(player.server);
                                    // complete then touch, the same order used in the other admin
                                    // branches.
                                    store.of(player.getUUID()).complete(id);
                                    store.touch();
                                    QuestSync.send(player);
                                    ctx.getSource().sendSuccess(() -> Component.literal("§aMarquée terminée : §f" + quest.title()), true);
                                    return 1;
                                })))

                .then(Commands.literal("debloquer")
                        .then(Commands.argument("quete", StringArgumentType.string())
                                .executes(ctx -> {
                                    if (refused(ctx)) return 0;
                                    ServerPlayer player = ctx.getSource().getPlayerOrException();
                                    String cible = StringArgumentType.getString(ctx, "quete");
                                    Quest quest = QuestCatalog.get().quest(cible);
                                    if (quest == null) {
                                        ctx.getSource().sendFailure(Component.literal("§cQuête inconnue : " + cible));
                                        return 0;
                                    }
                                    // Termine toutes les quêtes en amont (dépendances
                                    // transitives) ; la quête choisie elle-même reste
                                    // non terminée et devient jouable.
                                    Set<String> amont = new LinkedHashSet<>();
                                    // Breadth-first walk over dependencies. Because amont.add
                                    // returns false for an id already seen, each id is expanded
                                    // once and cycles end. Example: C depends on B and B on A, so
                                    // the queue [B] yields amont {B}, then [A] yields {B, A}, then
                                    // the loop stops. Ids not found in the catalog stay in amont
                                    // but add nothing to the queue.
                                    Deque<String> aVoir = new ArrayDeque<>(quest.dependencies());
                                    while (!aVoir.isEmpty()) {
                                        String id = aVoir.poll();
                                        if (!amont.add(id)) continue;
                                        Quest q = QuestCatalog.get().quest(id);
                                        if (q != null) aVoir.addAll(q.dependencies());
                                    }
                                    QuestProgressStore store = QuestProgressStore.get(player.server);
                                    QuestProgress progress = store.of(player.getUUID());
                                    // faits counts only the ids for which complete returns true,
                                    // so the reported number can be lower than amont.size().
                                    int faits = 0;
                                    for (String id : amont) {
                                        if (progress.complete(id)) faits++;
                                    }
                                    store.touch();
                                    QuestSync.send(player);
                                    // faits is reassigned in the loop, so this effectively final
                                    // copy is what the message lambda captures.
                                    int n = faits;
                                    ctx.getSource().sendSuccess(() -> Component.literal("§a" + n
                                            + "§7 quête(s) débloquée(s) en amont de §f" + quest.title()
                                            + "§7. Elle est maintenant jouable, mais §fnon terminée§7."), true);
                                    return 1;
                                })))

                .then(Commands.literal("reinitialiser")
                        .executes(ctx -> {
                            if (refused(ctx)) return 0;
                            ServerPlayer player = ctx.getSource().getPlayerOrException();
                            QuestProgressStore store = QuestProgressStore.get(player.server);
                            // Only the caller's own progress is reset; other players' entries in
                            // the store are left alone.
                            store.of(player.getUUID()).reset();
                            store.touch();
                            QuestSync.send(player);
                            ctx.getSource().sendSuccess(() -> Component.literal("§eProgression remise à zéro."), true);
                            return 1;
                        })));
    }
}
