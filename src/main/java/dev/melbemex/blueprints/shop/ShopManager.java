/*
 * Serves a server-side shop, both for a GUI driven by packets and for `/sell` chat commands. The
 * GUI gets a snapshot of catalog entries grouped into configured sections with their lock state.
 * Buy and sell packets and the sell commands find an entry's section by the first matching
 * category glob and re-check its unlock condition. They then move items and money through
 * EconomyApi. Config and catalog are reloaded from the server directory on every call. Sales
 * remove items before crediting and put them back if the credit fails.
 */
package dev.melbemex.blueprints.shop;

import dev.melbemex.blueprints.MelbemexBlueprints;
import dev.melbemex.blueprints.net.ShopOpenPayload;
import dev.melbemex.blueprints.net.ShopResultPayload;
import dev.melbemex.blueprints.net.ShopTransactionPayload;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Shop opening and transactions. Prices come from the server-side catalog; selling is limited
 * to what the player actually holds in the main inventory. Every transaction is re-checked
 * against the section unlock rules here.
 */
public final class ShopManager {

    /**
     * Upper bound on the quantity in one GUI transaction; a sell packet with count 0 skips this
     * check because it means sell-all.
     */
    private static final int MAX_COUNT = 4096;

    /**
     * Only static members, so no instances are ever created.
     */
    private ShopManager() {}

    /** Sends the shop snapshot to the player. */
    public static void open(ServerPlayer player) {
        // The snapshot is rebuilt on every open, so config edits and newly met unlock conditions
        // appear the next time the shop opens.
        PacketDistributor.sendToPlayer(player, buildSnapshot(player));
    }

    /**
     * Builds the shop snapshot for the player: ordered sections with their lock state, each
     * holding the catalog entries whose category matches its globs — first matching section
     * wins; entries matching no section land in the "Divers" overflow section.
     */
    private static ShopOpenPayload buildSnapshot(ServerPlayer player) {
        // Config and catalog are read fresh here rather than cached, so this costs a load of both
        // per snapshot.
        Path gameDir = player.server.getServerDirectory();
        ShopConfig config = ShopConfig.load(gameDir);
        ShopCatalog catalog = ShopCatalog.load(gameDir);

        // The LinkedHashMap keeps config section order for the client. Seeding every section with
        // an empty list means sections without entries still appear, and the later
        // bySection.get(owner) never returns null.
        Map<ShopSection, List<ShopOpenPayload.Entry>> bySection = new LinkedHashMap<>();
        for (ShopSection section : config.sections) {
            bySection.put(section, new ArrayList<>());
        }
        List<ShopOpenPayload.Entry> overflow = new ArrayList<>();
        // Each catalog entry goes to exactly one place: its first matching section, or the
        // overflow list.
        for (ShopEntry entry : catalog.entries) {
            ShopOpenPayload.Entry payload = new ShopOpenPayload.Entry(
                    entry.itemId(), entry.stack(), entry.unitBuy(), entry.unitSell());
            ShopSection owner = null;
            // First match wins. With sections A ["ores.*"] and B ["*"], category "ores.iron" lands
            // in A. "ores" alone matches only B, because the prefix kept by the glob includes the
            // dot.
            for (ShopSection section : config.sections) {
                if (section.matches(entry.category())) {
                    owner = section;
                    break;
                }
            }
            if (owner != null) {
                bySection.get(owner).add(payload);
            } else {
                overflow.add(payload);
            }
        }

        List<ShopOpenPayload.Section> sections = new ArrayList<>();
        for (Map.Entry<ShopSection, List<ShopOpenPayload.Entry>> e : bySection.entrySet()) {
            ShopSection section = e.getKey();
            // The unlock condition is evaluated once per section per snapshot, including for
            // sections with no entries.
            boolean unlocked = isUnlocked(player, config, section);
            // An unlock key of "always" is sent as an empty string, so the client gets no key to
            // show for sections that are never locked.
            sections.add(new ShopOpenPayload.Section(section.id(), section.title(),
                    section.iconItemId(), unlocked,
                    "always".equals(section.unlockKey()) ? "" : section.unlockKey(),
                    section.lockedHint(), e.getValue()));
        }
        // The overflow section is added only when some entry matched no section. It is always
        // unlocked and always last.
        if (!overflow.isEmpty()) {
            sections.add(new ShopOpenPayload.Section(ShopConfig.MISC_SECTION_ID, "Divers",
                    "minecraft:bundle", true, "", "", overflow));
        }
        // The balance is read once at build time and sent with the sections.
        return new ShopOpenPayload(EconomyApi.getBalance(player), sections);
    }

    /**
     * item id → sell price for every sellable catalog entry whose section is unlocked
     * (entries belonging to no section are always included).
     */
    public static Map<String, Long> sellablePrices(ServerPlayer player) {
        // Reloads config and catalog, so each `/sell` variant pays for one load through this call.
        Path gameDir = player.server.getServerDirectory();
        ShopConfig config = ShopConfig.load(gameDir);
        ShopCatalog catalog = ShopCatalog.load(gameDir);
        Map<String, Long> prices = new LinkedHashMap<>();
        // Keyed by section id so each section's condition is evaluated at most once per call,
        // however many entries share it.
        Map<String, Boolean> unlockCache = new LinkedHashMap<>();
        for (ShopEntry entry : catalog.entries) {
            // A sell price of zero or less marks an entry the shop does not buy back.
            if (entry.unitSell() <= 0L) {
                continue;
            }
            ShopSection owner = null;
            for (ShopSection section : config.sections) {
                if (section.matches(entry.category())) {
                    owner = section;
                    break;
                }
            }
            // Entries with no owning section skip the unlock gate and are always sellable.
            if (owner != null) {
                Boolean unlocked = unlockCache.get(owner.id());
                if (unlocked == null) {
                    unlocked = isUnlocked(player, config, owner);
                    unlockCache.put(owner.id(), unlocked);
                }
                if (!unlocked) {
                    continue;
                }
            }
            // If two catalog entries share an item id, put keeps the later entry's price.
            prices.put(entry.itemId(), entry.unitSell());
        }
        return prices;
    }

    /**
     * The switch covers all three Kind values, so no default branch is needed. The condition
     * itself comes from the config's per-section lookup.
     */
    private static boolean isUnlocked(ServerPlayer player, ShopConfig config, ShopSection section) {
        UnlockCondition condition = config.conditionFor(section);
        return switch (condition.kind()) {
            case ALWAYS -> true;
            case QUEST -> QuestUnlock.isQuestCompleted(player, condition.value());
            case ADVANCEMENT -> hasAdvancement(player, condition.value());
        };
    }

    /**
     * Any failure, such as an id ResourceLocation.parse rejects, is caught and treated as locked.
     * The player simply sees the section as locked.
     */
    private static boolean hasAdvancement(ServerPlayer player, String id) {
        try {
            AdvancementHolder holder = player.server.getAdvancements()
                    .get(ResourceLocation.parse(id));
            // An advancement id the server does not know locks the section and logs a warning
            // instead of failing.
            if (holder == null) {
                MelbemexBlueprints.LOGGER.warn(
                        "Condition de shop : advancement '{}' introuvable — section verrouillée", id);
                return false;
            }
            // getOrStartProgress creates an empty progress record when the player has none, which
            // is never done.
            return player.getAdvancements().getOrStartProgress(holder).isDone();
        } catch (Exception e) {
            MelbemexBlueprints.LOGGER.error(
                    "Condition d'advancement '{}' inévaluable — section verrouillée", id, e);
            return false;
        }
    }

    // ==================== Command sale (negative count = whole held stack) ====================

    /**
     * `/sell` — sells the held stack (up to `requested` items) at its catalog sell price;
     * same unlock and unmodified-item rules as the shop GUI.
     *
     * @return sold count (0 if refused).
     */
    public static int sellMainHandCommand(ServerPlayer player, int requested) {
        // Only the main-hand stack is considered; nothing else in the inventory is touched by this
        // variant.
        ItemStack held = player.getMainHandItem();
        if (held.isEmpty()) {
            sendCommandMessage(player, "§c[Consortium] Vous ne tenez aucun article.");
            return 0;
        }
        // Damaged, renamed, enchanted or filled stacks are refused before any price lookup.
        if (!isPlain(held)) {
            sendCommandMessage(player,
                    "§c[Consortium] Objet modifié refusé (dégâts, nom, enchantement ou contenu).");
            return 0;
        }
        // Going through sellablePrices applies both the positive-price and the section-unlock
        // rules in one lookup.
        Long unitPrice = sellablePrices(player).get(itemId(held));
        if (unitPrice == null || unitPrice <= 0L) {
            sendCommandMessage(player,
                    "§c[Consortium] Cet article n'est pas racheté, ou sa section est encore verrouillée.");
            return 0;
        }
        // A negative request means the whole held stack. For example, holding 64 with request -1
        // sells 64; request 0 or 100 is refused by the next check.
        int count = requested < 0 ? held.getCount() : requested;
        if (count < 1 || count > held.getCount()) {
            sendCommandMessage(player, String.format(Locale.FRANCE,
                    "§c[Consortium] Quantité invalide : %d disponible(s) en main.", held.getCount()));
            return 0;
        }
        long revenue;
        try {
            // multiplyExact turns a long overflow into a refusal instead of a wrapped, wrong
            // revenue.
            revenue = Math.multiplyExact(unitPrice, (long) count);
        } catch (ArithmeticException e) {
            sendCommandMessage(player, "§c[Consortium] Montant de vente trop élevé.");
            return 0;
        }
        // Remove first, then credit; roll back the stack if the credit unexpectedly fails.
        ItemStack original = held.copy();
        // shrink changes the held stack in place; at zero it becomes empty.
        held.shrink(count);
        // Syncs the changed slot to the client before the credit result is known.
        player.containerMenu.broadcastChanges();
        if (!EconomyApi.credit(player, revenue)) {
            // Replaces the main-hand slot with the untouched copy, undoing the shrink.
            player.setItemInHand(InteractionHand.MAIN_HAND, original);
            player.containerMenu.broadcastChanges();
            sendCommandMessage(player,
                    "§c[Consortium] Guichet indisponible — vente annulée, articles restitués.");
            return 0;
        }
        MelbemexBlueprints.LOGGER.info("Commande /sell : {} vend {} x{} pour {} $",
                player.getScoreboardName(), itemId(original), count, revenue);
        sendCommandMessage(player, String.format(Locale.FRANCE,
                "§7[Consortium] Rachat effectué : %s ×%d. §a+%,d $",
                original.getHoverName().getString(), count, revenue));
        // Returns the sold count, which is 0 on every refusal path.
        return count;
    }

    /**
     * `/sell all` — sells ALL unmodified main-inventory items sharing the held type at the
     * catalog sell price. Never touches armor or offhand.
     *
     * @return total sold item count (0 if refused).
     */
    public static int sellHeldTypeCommand(ServerPlayer player) {
        ItemStack held = player.getMainHandItem();
        if (held.isEmpty()) {
            sendCommandMessage(player, "§c[Consortium] Vous ne tenez aucun article.");
            return 0;
        }
        if (!isPlain(held)) {
            sendCommandMessage(player,
                    "§c[Consortium] Objet modifié refusé (dégâts, nom, enchantement ou contenu).");
            return 0;
        }
        // The held item's registry id is the single type this command sells.
        String id = itemId(held);
        Long unitPrice = sellablePrices(player).get(id);
        if (unitPrice == null || unitPrice <= 0L) {
            sendCommandMessage(player,
                    "§c[Consortium] Cet article n'est pas racheté, ou sa section est encore verrouillée.");
            return 0;
        }
        List<PlannedStack> plan = new ArrayList<>();
        // Caps the scan at the 36 hotbar and storage slots, whatever the container size. The held
        // stack sits in the hotbar, so it is included.
        int slots = Math.min(MAIN_INVENTORY_SLOTS, player.getInventory().getContainerSize());
        for (int slot = 0; slot < slots; slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            // Each matching stack must itself be unmodified; a plain held item does not make
            // modified copies elsewhere sellable.
            if (!stack.isEmpty() && isPlain(stack) && itemId(stack).equals(id)) {
                // A frozen copy per slot lets a failed credit restore every slot exactly.
                plan.add(new PlannedStack(slot, stack.copy(), unitPrice));
            }
        }
        // The type count is fixed at 1 because only one item id can be in this plan.
        return executeInventorySale(player, plan, 1, "Stock de " + held.getHoverName().getString());
    }

    /**
     * `/sell inventory` — sells every main-inventory item carrying a sellable catalog price
     * and no modification. Never touches armor or the offhand, so nothing equipped can be
     * sold by mistake.
     *
     * @return total sold item count (0 if refused).
     */
    public static int sellInventoryCommand(ServerPlayer player) {
        // One price map serves every slot, so the unlock state is evaluated once for the whole
        // scan.
        Map<String, Long> prices = sellablePrices(player);
        List<PlannedStack> plan = new ArrayList<>();
        // Collects distinct item ids only to report how many types were sold.
        Set<String> types = new HashSet<>();
        int slots = Math.min(MAIN_INVENTORY_SLOTS, player.getInventory().getContainerSize());
        for (int slot = 0; slot < slots; slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            // Empty and modified stacks are skipped, not refused, so the rest of the inventory
            // still sells.
            if (stack.isEmpty() || !isPlain(stack)) {
                continue;
            }
            String id = itemId(stack);
            Long unitPrice = prices.get(id);
            if (unitPrice != null && unitPrice > 0L) {
                plan.add(new PlannedStack(slot, stack.copy(), unitPrice));
                types.add(id);
            }
        }
        return executeInventorySale(player, plan, types.size(), "Inventaire");
    }

    /** One sellable inventory slot: its position, a frozen copy and the unit sell price. */
    private record PlannedStack(int slot, ItemStack original, long unitPrice) {
    }

    /** Hotbar + main storage slots; armor and offhand come after and are never sold. */
    private static final int MAIN_INVENTORY_SLOTS = 36;

    /**
     * Shared executor for `/sell all` and `/sell inventory`: empties the planned slots,
     * credits the summed revenue, restitutes everything if the bank is unavailable.
     *
     * @return total sold item count (0 if refused).
     */
    private static int executeInventorySale(ServerPlayer player, List<PlannedStack> plan,
                                            int typeCount, String label) {
        // A plan with nothing in it is refused before any slot is touched.
        if (plan.isEmpty()) {
            sendCommandMessage(player,
                    "§c[Consortium] Aucun article vendable et non modifié dans l'inventaire.");
            return 0;
        }
        // Totals are computed before any change, so an overflow refusal leaves the inventory
        // intact. Example: three stacks of 64 at 5 each give 960 revenue and 192 items.
        long revenue = 0L;
        int itemCount = 0;
        try {
            for (PlannedStack sale : plan) {
                revenue = Math.addExact(revenue,
                        Math.multiplyExact(sale.unitPrice(), (long) sale.original().getCount()));
                itemCount = Math.addExact(itemCount, sale.original().getCount());
            }
        } catch (ArithmeticException e) {
            sendCommandMessage(player, "§c[Consortium] Montant de vente trop élevé.");
            return 0;
        }
        // Empty the slots first, then credit; roll everything back if the credit fails.
        for (PlannedStack sale : plan) {
            // Whole slots are cleared because each plan entry covers its entire stack.
            player.getInventory().setItem(sale.slot(), ItemStack.EMPTY);
        }
        // One broadcast after all slots are cleared syncs them together.
        player.containerMenu.broadcastChanges();
        if (!EconomyApi.credit(player, revenue)) {
            for (PlannedStack sale : plan) {
                // Each slot gets back its frozen copy, restoring the inventory as it was planned.
                player.getInventory().setItem(sale.slot(), sale.original());
            }
            player.containerMenu.broadcastChanges();
            sendCommandMessage(player,
                    "§c[Consortium] Guichet indisponible — vente annulée, inventaire restitué.");
            return 0;
        }
        MelbemexBlueprints.LOGGER.info("Commande /sell : {} liquide {} type(s), {} article(s), {} $",
                player.getScoreboardName(), typeCount, itemCount, revenue);
        sendCommandMessage(player, String.format(Locale.FRANCE,
                "§7[Consortium] %s racheté : %,d article(s), %d type(s). §a+%,d $",
                label, itemCount, typeCount, revenue));
        // Returns the item count, which is 0 on every refusal path.
        return itemCount;
    }

    /** A stack is vendable only if no gameplay data diverged from the bare registry item. */
    private static boolean isPlain(ItemStack stack) {
        // An empty components patch means the stack carries no data beyond the item's defaults.
        // The GUI sell path applies the same test inline.
        return stack.getComponentsPatch().isEmpty();
    }

    private static String itemId(ItemStack stack) {
        // Produces a namespaced id string such as "minecraft:diamond", the form the catalog's item
        // ids are compared against.
        return BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
    }

    private static void sendCommandMessage(ServerPlayer player, String message) {
        player.sendSystemMessage(Component.literal(message));
    }

    // ==================== Transactions ====================

    /** Entry point from the packet handler. */
    public static void handleTransaction(ShopTransactionPayload payload, ServerPlayer player) {
        // Only a sell may use count 0; a buy with count 0 fails the range check below.
        boolean sellAll = payload.sell() && payload.count() == 0;
        // Range check for every buy and every explicit sell.
        if (!sellAll && (payload.count() < 1 || payload.count() > MAX_COUNT)) {
            sendResult(player, false, "§c[Consortium] Quantité invalide.");
            return;
        }
        Path gameDir = player.server.getServerDirectory();
        ShopConfig config = ShopConfig.load(gameDir);
        ShopCatalog catalog = ShopCatalog.load(gameDir);

        // The first catalog entry with the requested id is used.
        ShopEntry entry = null;
        for (ShopEntry candidate : catalog.entries) {
            if (candidate.itemId().equals(payload.itemId())) {
                entry = candidate;
                break;
            }
        }
        if (entry == null) {
            sendResult(player, false, "§c[Consortium] Article hors catalogue.");
            return;
        }
        ShopSection owner = null;
        for (ShopSection section : config.sections) {
            if (section.matches(entry.category())) {
                owner = section;
                break;
            }
        }
        // Entries with no section are not gated, matching the overflow section being always
        // unlocked.
        if (owner != null && !isUnlocked(player, config, owner)) {
            sendResult(player, false,
                    "§c[Consortium] Clause non rachetée — section « " + owner.title() + " » verrouillée.");
            return;
        }
        // An id missing from the registry becomes null and is refused below.
        Item item = BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(entry.itemId()))
                .orElse(null);
        // Air is refused as well, since it cannot be delivered as an item.
        if (item == null || item == Items.AIR) {
            sendResult(player, false,
                    "§c[Consortium] Article inconnu de cette installation : " + entry.itemId());
            return;
        }
        if (payload.sell()) {
            sell(player, entry, item, payload.count());
        } else {
            buy(player, entry, item, payload.count());
        }
    }

    private static void buy(ServerPlayer player, ShopEntry entry, Item item, int count) {
        // A buy price of zero or less marks an entry the shop does not sell.
        if (entry.unitBuy() <= 0L) {
            sendResult(player, false, "§c[Consortium] Cet article n'est pas à la vente.");
            return;
        }
        long price = entry.unitBuy() * count;
        // The full price is taken before any item is created; a failed debit aborts with nothing
        // delivered.
        if (!EconomyApi.tryDebit(player, price)) {
            sendResult(player, false, String.format(Locale.FRANCE,
                    "§c[Consortium] Fonds insuffisants : %,d $ requis.", price));
            return;
        }
        int remaining = count;
        while (remaining > 0) {
            // Delivery is split by the item's default max stack size. For example, 100 of an item
            // that stacks to 16 arrive as six stacks of 16 plus one of 4.
            int stackSize = Math.min(remaining, item.getDefaultMaxStackSize());
            ItemStack stack = new ItemStack(item, stackSize);
            // Whatever the inventory cannot take is dropped rather than refunded.
            if (!player.getInventory().add(stack)) {
                // Inventory full: drop on the ground rather than rolling back a paid purchase.
                ItemEntity drop = player.drop(stack, false);
                if (drop != null) {
                    // The drop can be picked up at once, and it is targeted at the buyer.
                    drop.setNoPickUpDelay();
                    drop.setTarget(player.getUUID());
                }
            }
            remaining -= stackSize;
        }
        MelbemexBlueprints.LOGGER.info("Shop : {} achète {} x{} pour {} $",
                player.getScoreboardName(), entry.itemId(), count, price);
        sendResult(player, true, String.format(Locale.FRANCE,
                "§7[Consortium] Livraison effectuée : %s ×%d. §c-%,d $",
                displayName(item), count, price));
    }

    private static void sell(ServerPlayer player, ShopEntry entry, Item item, int count) {
        if (entry.unitSell() <= 0L) {
            sendResult(player, false, "§c[Consortium] Le Consortium ne rachète pas cet article.");
            return;
        }
        // Count only unmodified same-type stacks in the main inventory.
        // Armor and offhand are never scanned: sell-all must not rip equipment off the player.
        int available = 0;
        int slots = Math.min(MAIN_INVENTORY_SLOTS, player.getInventory().getContainerSize());
        for (int slot = 0; slot < slots; slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            // Same unmodified-stack rule as the command paths, limited to this entry's item.
            if (stack.is(item) && stack.getComponentsPatch().isEmpty()) {
                available += stack.getCount();
            }
        }
        if (count == 0) {
            // count 0 reaches here only as a sell packet, so it becomes everything sellable of
            // this type.
            count = available; // sell-all: everything the player holds of this type
        }
        // Sell-all with nothing sellable ends here instead of crediting 0.
        if (count == 0) {
            sendResult(player, false,
                    "§c[Consortium] Aucun exemplaire vendable dans l'inventaire (objets modifiés exclus).");
            return;
        }
        // The sale is all or nothing: a partial stock is refused, not sold down to what is held.
        if (available < count) {
            sendResult(player, false, String.format(Locale.FRANCE,
                    "§c[Consortium] Stock insuffisant : %d/%d en inventaire (objets modifiés exclus).",
                    available, count));
            return;
        }
        // Remove the sold stock from the scanned slots.
        int toRemove = count;
        // Walks slots in order until the quota is met. Selling 70 with stacks of 64 then 32
        // empties the first and leaves 26 in the second.
        for (int slot = 0; slot < slots && toRemove > 0; slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (stack.is(item) && stack.getComponentsPatch().isEmpty()) {
                int removed = Math.min(toRemove, stack.getCount());
                stack.shrink(removed);
                toRemove -= removed;
            }
        }
        player.containerMenu.broadcastChanges();

        // Revenue is the unit sell price times the count actually removed.
        long revenue = entry.unitSell() * count;
        if (!EconomyApi.credit(player, revenue)) {
            // Guichet indisponible : on annule la cession et on restitue les articles.
            int refund = count;
            while (refund > 0) {
                int stackSize = Math.min(refund, item.getDefaultMaxStackSize());
                ItemStack stack = new ItemStack(item, stackSize);
                if (!player.getInventory().add(stack)) {
                    // Leftovers from the refund are dropped without the pickup delay and target
                    // settings used for purchases.
                    player.drop(stack, false);
                }
                refund -= stackSize;
            }
            sendResult(player, false,
                    "§c[Consortium] Guichet indisponible — rachat annulé, articles restitués.");
            return;
        }
        MelbemexBlueprints.LOGGER.info("Shop : {} vend {} x{} pour {} $",
                player.getScoreboardName(), entry.itemId(), count, revenue);
        sendResult(player, true, String.format(Locale.FRANCE,
                "§7[Consortium] Rachat effectué : %s ×%d. §a+%,d $",
                displayName(item), count, revenue));
    }

    private static String displayName(Item item) {
        // Uses a default one-item stack to get the item's display name for messages.
        return new ItemStack(item).getHoverName().getString();
    }

    private static void sendResult(ServerPlayer player, boolean success, String message) {
        // Every result carries the balance as of now, so the client sees the new amount after a
        // buy or sell, or the unchanged one after a refusal.
        PacketDistributor.sendToPlayer(player,
                new ShopResultPayload(success, message, EconomyApi.getBalance(player)));
    }
}
