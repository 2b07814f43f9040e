/*
 * Checks the rule-level pieces of the shop, partly through the launcher and partly by building a
 * MinecraftServer and ServerPlayer in this JVM. The in-process part calls ShopManager,
 * SaleWandItem and the command registration directly. It copies the two shop config files into the
 * temporary folder and makes a player with a balance. It captures System.out around each group of
 * calls, because refusal messages are printed there. Then it breaks the bank's storage on purpose,
 * so every sale path must roll back, and checks the inventory and the chest afterwards.
 */
package dev.melbemex.blueprints.shop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.reazip.economycraft.EconomyCraft;
import dev.melbemex.blueprints.economy.SaleWandItem;
import dev.melbemex.blueprints.server.ShopCommands;
import host.HostRun;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the shop jobs rest on: section matching, unlock kinds, refusals, overflow and restitution. */
class ShopRulesTest {
    @TempDir
    Path tmp;

    /** Globs keep the dot; the unlock parser defaults to always and refuses an unknown kind; a broken config empties the shop. */
    @Test
    void sectionMatchingAndUnlockParsing() throws Exception {
        // minerais.* needs the dot, so it takes minerais.fer but not minerais or mineraisx.fer.
        // gemmes has no star, so it matches exactly and does not take gemmes.rares.
        ShopSection ores = new ShopSection("m", "M", "minecraft:iron_ingot", List.of("minerais.*", "gemmes"), "always", "");
        assertTrue(ores.matches("minerais.fer"));
        assertTrue(ores.matches("gemmes"));
        assertFalse(ores.matches("minerais"));
        assertFalse(ores.matches("mineraisx.fer"));
        assertFalse(ores.matches("gemmes.rares"));
        // A lone star takes any category.
        assertTrue(new ShopSection("t", "T", "", List.of("*"), "always", "").matches("n'importe"));

        assertEquals(UnlockCondition.ALWAYS, UnlockCondition.parse(JsonParser.parseString("{}").getAsJsonObject()));
        assertEquals(new UnlockCondition(UnlockCondition.Kind.QUEST, "q"),
                UnlockCondition.parse(JsonParser.parseString("{\"type\":\"quest\",\"quest\":\"q\"}").getAsJsonObject()));
        // An unknown type such as niveau throws rather than falling back to ALWAYS.
        assertThrows(IllegalArgumentException.class,
                () -> UnlockCondition.parse(JsonParser.parseString("{\"type\":\"niveau\"}").getAsJsonObject()));

        Files.createDirectories(tmp.resolve("config"));
        // The file starts with a U+FEFF byte-order mark, and its second section has no id. Load
        // must then give no sections at all, not just the valid first one.
        Files.writeString(tmp.resolve("config/melbemex_shop.json"), "\uFEFF{\"sections\":[{\"id\":\"a\",\"title\":\"A\"},{\"title\":\"sans id\"}]}");
        assertTrue(ShopConfig.load(tmp).sections.isEmpty());
    }

    /** Quest and advancement tiers lock their sections until met; an uncovered category lands, unlocked, in "Divers". */
    @Test
    void unlockKindsAndOverflow() throws Exception {
        Path dir = HostRun.newDir(tmp);
        // Puts a stick entry at the front of the price map. No section covers category outils, so
        // the stick lands in Divers. unit_sell is 2^62: selling two would make 2^63, past
        // Long.MAX_VALUE, and is refused, while selling one is accepted.
        String prices = Files.readString(dir.resolve("config/prices.json")).replaceFirst("\\{", "{\"minecraft:stick\":"
                + "{\"category\":\"outils\",\"stack\":64,\"unit_buy\":0,\"unit_sell\":4611686018427387904},");
        Files.writeString(dir.resolve("config/prices.json"), prices);
        // The first /sell and /sell inv run before any quest or advancement and are refused. The
        // /sell inv after them sells one article of one type for 18 $; the iron ingot is the only
        // one-item stack given so far.
        String out = HostRun.run(dir, "/give Dev minecraft:diamond 2", "/sell", "/give Dev minecraft:iron_ingot 1", "/sell inv",
                "/give Dev minecraft:oak_log 16", "/quetes soumettre bois_de_chauffe",
                "/advancement grant Dev only minecraft:story/mine_stone", "/sell inv",
                "/quetes soumettre premier_coup_de_pioche", "/give Dev minecraft:iron_ingot 8", "/quetes soumettre livraison_de_fer",
                "/sell", "/give Dev minecraft:stick 2", "/sell", "/sell 1", "/shop", "screen");
        // Diamond ×3 at +750 $ works out to 250 $ each.
        String[] expected = {
                "> /sell\n[chat] §c[Consortium] Cet article n'est pas racheté, ou sa section est encore verrouillée.",
                "> /sell inv\n[chat] §c[Consortium] Aucun article vendable et non modifié dans l'inventaire.",
                "> /sell inv\n[main] INFO dev.melbemex.blueprints.MelbemexBlueprints - Commande /sell : Dev liquide 1 type(s), 1 article(s), 18 $",
                "[chat] §7[Consortium] Rachat effectué : Diamond ×3. §a+750 $",
                "[chat] §c[Consortium] Montant de vente trop élevé.",
                "[chat] §7[Consortium] Rachat effectué : Stick ×1.", "[text] 19,97 Divers"};
        for (String line : expected) assertTrue(out.contains(line), line + "\n---\n" + out);
    }

    /** Modified stacks are refused; a failed credit gives everything back; the console cannot open the shop. */
    @Test
    void refusalsAndRestitution() throws Exception {
        Files.createDirectories(tmp.resolve("config"));
        // Only prices.json and melbemex_shop.json are copied, from the working directory's config
        // folder.
        Files.copy(Path.of("config/prices.json"), tmp.resolve("config/prices.json"));
        Files.copy(Path.of("config/melbemex_shop.json"), tmp.resolve("config/melbemex_shop.json"));
        MinecraftServer server = new MinecraftServer(tmp);
        ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.randomUUID(), "Dev"));
        server.getPlayerList().placeNewPlayer(player);
        EconomyCraft.getManager(server).getBalance(player.getUUID(), true);

        // The custom name marks the cobblestone as modified, so neither command may sell it.
        ItemStack named = new ItemStack(item("cobblestone"), 10);
        named.set(DataComponents.CUSTOM_NAME, Component.literal("Pavé"));
        player.getInventory().setItem(0, named);
        player.getInventory().setItem(1, new ItemStack(Items.BREAD, 3));
        String out = capture(() -> {
            assertEquals(0, ShopManager.sellMainHandCommand(player, -1));
            assertEquals(3, ShopManager.sellInventoryCommand(player));
        });
        assertTrue(out.contains("Objet modifié refusé"), out);
        assertEquals(10, player.getInventory().getItem(0).getCount());
        // 1012 is the 1000 $ start plus 12 $ for the three bread; the named stack is still 10.
        assertEquals(1012L, EconomyApi.getBalance(player));

        // The bank can no longer write its balances: every sale is undone.
        Path balances = tmp.resolve("config/economycraft/data/balances.json");
        // A directory takes the place of the balances file, so every later write to it fails.
        Files.delete(balances);
        Files.createDirectories(balances);
        player.getInventory().setItem(0, new ItemStack(item("cobblestone"), 10));
        player.getInventory().setItem(1, new ItemStack(item("oak_log"), 5));
        BlockPos pos = new BlockPos(0, 64, 0);
        server.overworld().setBlock(pos, Blocks.CHEST.defaultBlockState(), 3);
        Container chest = (Container) server.overworld().getBlockEntity(pos);
        chest.setItem(4, new ItemStack(Items.BREAD, 7));
        out = capture(() -> {
            assertEquals(0, ShopManager.sellMainHandCommand(player, 4));
            assertEquals(0, ShopManager.sellInventoryCommand(player));
            // The wand is used on the chest's top face without sneaking, which is the selling
            // path, so its rollback message is captured too.
            new SaleWandItem(new Item.Properties()).onItemUseFirst(ItemStack.EMPTY,
                    new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)));
        });
        assertTrue(out.contains("Guichet indisponible — vente annulée, articles restitués."), out);
        assertTrue(out.contains("Guichet indisponible — vente annulée, inventaire restitué."), out);
        assertTrue(out.contains("Guichet indisponible — vente annulee, coffre intact."), out);
        assertEquals(10, player.getInventory().getItem(0).getCount());
        assertEquals(5, player.getInventory().getItem(1).getCount());
        // Slots 0 and 4 are summed, so the bread counts as kept whichever of the two slots it ends
        // in.
        assertEquals(7, chest.getItem(0).getCount() + chest.getItem(4).getCount());

        // onRegisterCommands is private, so reflection calls it to put the commands into the
        // server's own dispatcher.
        Method register = ShopCommands.class.getDeclaredMethod("onRegisterCommands", RegisterCommandsEvent.class);
        register.setAccessible(true);
        register.invoke(null, new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        // The server's own command source is the console, which /shop turns away.
        out = capture(() -> server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), "/shop"));
        assertTrue(out.contains("[console] Réservé aux joueurs."), out);
    }

    private static Item item(String id) {
        // Looks up a vanilla item by its path alone, e.g. cobblestone for minecraft:cobblestone.
        return BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(id));
    }

    /**
     * Sends System.out to an autoflushing UTF-8 buffer and restores it in finally. A failing
     * assertion inside action then still leaves stdout restored and skips the return.
     */
    private static String capture(Runnable action) {
        PrintStream old = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(old);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }
}
