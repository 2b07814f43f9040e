/*
 * Tests the client side: key bindings, the vein grid, the replacement title screen, the theme
 * toggle and which menus get skinned. Most tests script a launched host and use blocks to split
 * its output into one piece per typed line, then pick pieces by index. Each index counts every
 * typed line, including esc, tick and clicks. Two tests stay in this JVM and call private handlers
 * by reflection: the vein grid renderer on a hand-built client and player, and isSystemMenu on
 * screens made directly.
 */
package dev.melbemex.blueprints.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import dev.melbemex.blueprints.client.ClientMenuSkinHandler;
import dev.melbemex.blueprints.client.gui.TitleScreenConcession;
import dev.melbemex.blueprints.client.veingrid.VeinGridRenderer;
import dev.melbemex.blueprints.client.veingrid.VeinGridState;
import host.HostRun;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.packs.PackSelectionScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.gui.ModListScreen;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** GUIDE jobs 22-25: the mod's keys, the vein grid, the concession title screen and skinned menus, the interface theme. */
class ClientInterfaceTest {
    /**
     * Where this reload line falls relative to [host] ready tells whether the theme pack was on at
     * startup.
     */
    private static final String PACK_RELOAD = "Reloading ResourceManager: mod/melbemex:resourcepacks/consortium_ui";

    @TempDir
    Path tmp;

    /** What the launcher printed for each typed line, in order: each block starts with the line itself. */
    private static List<String> blocks(String out) {
        // The launcher echoes each input line after "> ", so splitting on a newline followed by ">
        // " gives one piece per input, and skip(1) drops the startup output. For "boot\n>
        // esc\nA\n> screen\nB" the blocks are "esc\nA" and "screen\nB".
        return Arrays.stream(out.split("\n> ")).skip(1).toList();
    }

    private static String block(List<String> blocks, int i, String line) {
        // Checking the echoed line first makes a shifted index fail on the wrong block itself,
        // rather than as a misleading missing text.
        assertTrue(blocks.get(i).startsWith(line + "\n"), blocks.get(i));
        return blocks.get(i);
    }

    @Test
    void keysOpenTheirScreensOncePerPress() throws Exception {
        // Blocks 1, 4 and 7 are the screen lines after each key; block 9 is the final vein grid
        // key.
        List<String> b = blocks(HostRun.run(HostRun.newDir(tmp), "key key.melbemex.questbook", "screen", "esc",
                "key key.melbemex.shop", "screen", "esc", "key key.melbemex.open_import", "screen", "esc",
                "key key.melbemex.vein_grid"));
        assertTrue(block(b, 1, "screen").contains("[screen] dev.melbemex.blueprints.client.gui.QuestBookScreen"), b.get(1));
        assertTrue(block(b, 4, "screen").contains("[screen] dev.melbemex.blueprints.client.gui.shop.ShopScreen"), b.get(4));
        assertTrue(block(b, 7, "screen").contains("[screen] dev.melbemex.blueprints.client.gui.SchematicListScreen"), b.get(7));
        String f9 = block(b, 9, "key key.melbemex.vein_grid");
        // With limit -1, split keeps a trailing empty piece, so length minus 1 is the number of
        // [action bar] occurrences; exactly one means a single cycle per press.
        assertEquals(1, f9.split("\\[action bar]", -1).length - 1, f9);
    }

    @Test
    void f9CyclesTheVeinGrid() throws Exception {
        // Blocks 0, 2 and 4 are the presses and 1, 3 and 5 the ticks; the modes go from one cell,
        // to the extended grid, to hidden.
        List<String> b = blocks(HostRun.run(HostRun.newDir(tmp), "key key.melbemex.vein_grid", "tick",
                "key key.melbemex.vein_grid", "tick", "key key.melbemex.vein_grid", "tick"));
        assertTrue(block(b, 0, "key key.melbemex.vein_grid").contains(
                "[action bar] §7[Prospection] Case §f0, 0§7. §bChunk d'ancrage : §f0,0 à 15,15 §7(±12 de marge)"), b.get(0));
        assertTrue(b.get(2).contains("[action bar] §7[Prospection] Quadrillage §fetendu§7"), b.get(2));
        assertTrue(b.get(4).contains("[action bar] §8[Prospection] Quadrillage masque."), b.get(4));
        assertFalse(String.join("", b).contains("[host] error"), String.join("", b));
    }

    @Test
    void titleScreenIsTheConcessionWithFiveEntries() throws Exception {
        // Entry rows at 427x240: labels at y 84, 115, 146, 177, 208.
        List<String> b = blocks(HostRun.run(HostRun.newDir(tmp), "esc", "screen", "click 50 86", "screen", "esc",
                "click 50 117", "screen", "click Back", "click 50 179", "screen", "click Done", "click 50 148", "screen",
                "click Done", "click 50 210", "screen"));
        String title = block(b, 1, "screen");
        assertTrue(title.contains("[screen] dev.melbemex.blueprints.client.gui.TitleScreenConcession"), title);
        for (String entry : List.of("Exploiter la concession", "Rejoindre une exploitation", "Réglages", "Registre des mods", "Résilier")) {
            assertTrue(title.contains(entry), title);
        }
        // Clicks land 2 pixels below each label: 86 opens world selection, 117 multiplayer, 179
        // the mod list and 148 the options.
        assertTrue(block(b, 3, "screen").contains("[screen] net.minecraft.client.gui.screens.worldselection.SelectWorldScreen"), b.get(3));
        assertTrue(block(b, 6, "screen").contains("[screen] net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen"), b.get(6));
        assertTrue(block(b, 9, "screen").contains("[screen] net.neoforged.neoforge.client.gui.ModListScreen"), b.get(9));
        assertTrue(block(b, 12, "screen").contains("[screen] net.minecraft.client.gui.screens.options.OptionsScreen"), b.get(12));
        // Résilier stops the game: the last "screen" line is never read.
        assertEquals(15, b.size(), String.join("", b));
        assertTrue(block(b, 14, "click 50 210").contains("[host] stopped"), b.get(14));
    }

    @Test
    void themeToggleSavesConfigSwitchesPackAndAdoptsManualChoice() throws Exception {
        Path dir = HostRun.newDir(tmp);
        Path toml = dir.resolve("config/melbemex-client.toml");
        // The pack reload comes before [host] ready, so a fresh directory starts with the theme
        // on; the button then flips to Classique, and CLASSIC is written to the toml.
        String first = HostRun.run(dir, "click 50 148", "click Interface : Consortium", "screen");
        assertTrue(first.indexOf(PACK_RELOAD) < first.indexOf("[host] ready"), first);
        assertTrue(first.contains("[widget] Button \"Interface : Classique\""), first);
        assertTrue(Files.readString(toml).contains("interfaceTheme = \"CLASSIC\""));

        // Restart: the stored CLASSIC keeps the pack off; the chest's toggle turns it back on.
        String second = HostRun.run(dir, "/setblock 1 64 1 chest", "use 1 64 1", "click Thème : Classique", "screen", "esc",
                "esc", "click Options...", "click Resource Packs...",
                "click [x] mod/melbemex:resourcepacks/consortium_ui", "click Done", "screen");
        assertFalse(second.substring(0, second.indexOf("[host] ready")).contains(PACK_RELOAD), second);
        // Block 2 is the chest's theme toggle and block 10 the last screen, after the pack is
        // unticked in the resource pack list.
        List<String> b = blocks(second);
        assertTrue(block(b, 2, "click Thème : Classique").contains(PACK_RELOAD), b.get(2));
        assertTrue(block(b, 3, "screen").contains("[widget] Button \"Thème : Consortium\""), b.get(3));
        // The pack removed by hand is adopted: the button and the file say CLASSIC again.
        assertTrue(block(b, 10, "screen").contains("[widget] Button \"Interface : Classique\""), b.get(10));
        assertTrue(Files.readString(toml).contains("interfaceTheme = \"CLASSIC\""));
    }

    @Test
    void veinGridFollowsNegativeCoordinatesAndDrawsInActiveModesOnly() throws Exception {
        // The level comes from a new server's overworld; the player at x -0.5, z 100.2 stands on
        // blocks -1 and 100.
        Minecraft mc = new Minecraft(tmp.toFile());
        mc.level = new ClientLevel(new MinecraftServer(tmp).overworld());
        mc.player = new LocalPlayer(mc, mc.level, new GameProfile(UUID.randomUUID(), "Dev"));
        mc.player.setPos(-0.5, 70, 100.2);
        Method render = VeinGridRenderer.class.getDeclaredMethod("onRenderLevel", RenderLevelStageEvent.class);
        render.setAccessible(true);
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // VeinGridState is static and must start at OFF here; the other tests in this class cycle
        // it only in launched processes. Three cycles must bring it back to OFF.
        int[] lines = new int[3];
        try {
            System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
            for (int step = 0; step < 3; step++) {
                VeinGridState.cycle();
                mc.gameRenderer.getMainCamera().setup(mc.player);
                // Counts pile up in the shared buffer source, so each step keeps only the
                // difference from before.
                int before = mc.renderBuffers().bufferSource().drawnVertices().getOrDefault("lines", 0);
                render.invoke(null, new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS,
                        mc.levelRenderer, new PoseStack(), new Matrix4f(), new Matrix4f(), 0, DeltaTracker.ONE,
                        mc.gameRenderer.getMainCamera()));
                // The counts are vertices, two per segment: 46 segments give 92 for one cell and
                // 828 for nine, and the last cycle, back to OFF, draws nothing.
                lines[step] = mc.renderBuffers().bufferSource().drawnVertices().getOrDefault("lines", 0) - before;
            }
        } finally {
            System.setOut(stdout);
        }
        assertEquals(VeinGridState.Mode.OFF, VeinGridState.mode());
        // Block x -1 is in cell -1 (blocks -48..-1), z 100 in cell 2 (96..143); the anchor chunk is the cell's origin corner.
        assertTrue(printed.toString(StandardCharsets.UTF_8).contains("Case §f-1, 2§7. §bChunk d'ancrage : §f-48,96 à -33,111"), printed::toString);
        // One cell: 4 posts + 7 rings of 4 edges, anchor 8 + 2 + 4 segments = 46 segments; neighbours draw 9 cells.
        assertEquals(List.of(92, 9 * 92, 0), List.of(lines[0], lines[1], lines[2]));
    }

    /** A class of the mod's packages that shares a vanilla menu's simple name. */
    private static final class PauseScreen extends Screen {
        /**
         * Its simple name equals vanilla's PauseScreen, so isSystemMenu must tell the two apart by
         * more than that name.
         */
        PauseScreen() {
            super(Component.literal("x"));
        }
    }

    @Test
    void onlyVanillaSystemMenusAreSkinned() throws Exception {
        // isSystemMenu is private and static, so it is reached by reflection and invoked with a
        // null receiver.
        Method isSystemMenu = ClientMenuSkinHandler.class.getDeclaredMethod("isSystemMenu", Screen.class);
        isSystemMenu.setAccessible(true);
        // Vanilla pause, options, mod list and resource pack screens must all count as system
        // menus.
        for (Screen menu : List.<Screen>of(new net.minecraft.client.gui.screens.PauseScreen(true), new OptionsScreen(null, null), new ModListScreen(null),
                new PackSelectionScreen(new Minecraft(tmp.toFile()).getResourcePackRepository(), r -> { }, tmp, Component.literal("p")))) {
            assertTrue((boolean) isSystemMenu.invoke(null, menu), menu.getClass().getName());
        }
        // The concession title screen, vanilla's title screen and the nested PauseScreen must not.
        for (Screen other : List.<Screen>of(new TitleScreenConcession(), new TitleScreen(), new PauseScreen())) {
            assertFalse((boolean) isSystemMenu.invoke(null, other), other.getClass().getName());
        }
    }
}
