/*
 * Drives the launcher with scripted input lines (key presses, clicks by label or screen position,
 * look targets, ticks and chat commands) and checks its text output. The tests cover the import
 * list and quote, a rotated placement through delivery, capture and reimport, refusals for funds,
 * distance and area, and config bans and limits. The last test calls SchematicFormats directly on
 * the files BlueprintFiles writes. Each test uses a fresh directory, apart from the reimport,
 * which runs again in the same one.
 */
package dev.melbemex.blueprints.blueprint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.melbemex.blueprints.schematic.SchematicData;
import dev.melbemex.blueprints.schematic.SchematicFormats;
import dev.melbemex.blueprints.schematic.SchematicParseException;
import host.HostRun;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.nbt.NbtIo;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Blueprint jobs (GUIDE 3-8, 27) through the launcher, and the parser rules they rest on. */
class BlueprintJobsTest {
    @TempDir
    Path tmp;

    /**
     * A fresh run directory with the sample schematics in its schematics folder.
     */
    private Path runDir() throws Exception {
        Path dir = HostRun.newDir(tmp);
        BlueprintFiles.write(dir.resolve("schematics"));
        return dir;
    }

    /**
     * Any host error line, or the word Exception anywhere in the output, fails the test.
     */
    private static void noFault(String out) {
        assertFalse(out.contains("[host] error"), out);
        assertFalse(out.contains("Exception"), out);
    }

    @Test
    void importListsTheThreeFormatsAndQuotes() throws Exception {
        Path dir = runDir();
        // Seven empty .nbt files make twelve schematic files in all.
        for (int i = 1; i <= 7; i++) Files.writeString(dir.resolve("schematics/z" + i + ".nbt"), "");
        String out = HostRun.run(dir, "key key.melbemex.open_import", "screen", "click casse.schem", "screen",
                "click maison.nbt", "screen");
        // Ten files are listed; the count of the others stands below them, clear of the create button.
        assertTrue(out.contains("Button \"z5.nbt\"") && !out.contains("z6.nbt"), out);
        // Twelve files minus the ten listed leaves 2, shown as a text line at 144,260.
        assertTrue(out.contains("[text] 144,260 … et 2 autres maquettes"), out);
        assertTrue(out.contains("Button \"tour3.schem\"") && out.contains("Button \"mur.litematic\""), out);
        assertFalse(out.contains("notes.txt"), out);
        // casse.schem is plain text, so opening it reports the NBT read failure.
        assertTrue(out.contains("Lecture NBT impossible"), out);
        // maison.nbt keeps 2 of its 4 cells, since the structure void and the jigsaw are dropped.
        assertTrue(out.contains("2 × 1 × 2 — 2 blocs"), out);
        // The balance is printed with a dot as thousands separator, and the regex escapes the
        // dollar sign.
        assertTrue(out.contains("Prix : 204 $") && out.matches("(?s).*Votre solde : 1.000 \\$.*"), out);
        assertTrue(out.contains("1 types de blocs sans prix"), out);
        assertTrue(out.contains("Button \"Placer\" at 59,212 150x20\n"), out);
    }

    @Test
    void placeBuildsRotatedAndCaptureReimports() throws Exception {
        Path dir = runDir();
        String out = HostRun.run(dir, "key key.melbemex.open_import", "click maison.nbt", "click Placer",
                "look 5 0 5 up", "click Ancrer au bloc visé", "click +1", "click Rotation : 0°", "esc",
                "key key.melbemex.open_import", "screen", "click Confirmer — 204 $", "screen", "tick 10", "screen", "tick 130", "screen", "/eco balance",
                "key key.melbemex.open_import", "click Créer une maquette depuis une zone", "look 7 1 5",
                "click Ancrer au bloc visé", "click Coin réglé : A", "look 7 1 6", "click Ancrer au bloc visé", "screen",
                "click Capturer la zone");
        noFault(out);
        // The origin readout of the placement panel, at screen position 269,26, after the anchor
        // and one +1 step.
        assertTrue(out.contains("[text] 269,26 6 / 1 / 5"), out);
        // Confirming files the request and charges the 204 quoted.
        assertTrue(out.contains("Demande enregistree") && out.contains("-204 $"), out);
        // The intro's desaturation runs while the build waits, and the client tick ends it.
        assertTrue(out.contains("> tick 10\n> screen\n[post] minecraft:shaders/post/desaturate.json"), out);
        // 130 ticks later no screen is open any more.
        assertTrue(out.contains("[screen] none\n> /eco balance"), out);
        assertTrue(out.contains("Livraison achevee : §f2 blocs poses"), out);
        // 1 000 − 204 = 796.
        assertTrue(out.contains("Dev: $796"), out);
        assertTrue(out.contains("2 blocs") && out.contains("Zone copiee : §f2 blocs§7 (2 pleins)"), out);
        Path capture;
        try (Stream<Path> files = Files.list(dir.resolve("schematics"))) {
            // The capture is written as a new schematic file whose name starts with
            // "capture-dev-".
            capture = files.filter(f -> f.getFileName().toString().startsWith("capture-dev-")).findFirst().orElseThrow();
        }
        // The build put the chest east of the stone, turned a quarter clockwise; the capture strips the inventory.
        SchematicData data = SchematicFormats.parse(capture);
        // The corners (7,1,5) and (7,1,6) differ only in z, so the capture is 1 × 1 × 2.
        assertEquals(List.of(1, 1, 2), List.of(data.sizeX, data.sizeY, data.sizeZ));
        assertEquals("minecraft:chest", data.palette.get(data.blocks.get(1).paletteIndex()).blockId());
        // The chest faced north in maison.nbt; a quarter turn clockwise makes it face east.
        assertEquals("east", data.palette.get(data.blocks.get(1).paletteIndex()).properties().get("facing"));
        // The saved block entity has no "id:" entry.
        assertFalse(data.blocks.get(1).blockEntity().toString().contains("id:"), data.blocks.get(1).blockEntity().toString());
        String again = HostRun.run(dir, "key key.melbemex.open_import", "click " + capture.getFileName(), "screen");
        // A second launch in the same directory still shows 796, so the balance is kept between
        // runs.
        assertTrue(again.contains("1 × 1 × 2 — 2 blocs") && again.contains("Votre solde : 796 $"), again);
    }

    @Test
    void placementAndCaptureRefusals() throws Exception {
        // Taking 900 from 1 000 leaves 100, below the 204 asked for maison.nbt.
        List<String> lines = new ArrayList<>(List.of("key key.melbemex.open_import", "click maison.nbt", "click Placer", "/op Dev",
                "/eco removemoney Dev 900", "click Confirmer — 204 $", "screen", "click Annuler le placement",
                "key key.melbemex.open_import", "click maison.nbt", "screen", "esc", "click tour.schem", "click Placer"));
        // 26 steps of 10 move the origin 260 blocks, past the 256 limit.
        for (int i = 0; i < 26; i++) lines.add("click +10");
        lines.addAll(List.of("click Confirmer — 15 $", "screen", "click Annuler le placement",
                "key key.melbemex.open_import", "click Créer une maquette depuis une zone"));
        // 531 441 is 81³: eight rounds of the three buttons at x 269 take each side from 1 to 81
        // blocks, 10 per click.
        for (int i = 0; i < 8; i++) lines.addAll(List.of("click 269 44", "click 269 66", "click 269 88"));
        lines.addAll(List.of("screen", "click Capturer la zone"));
        String out = HostRun.run(runDir(), lines.toArray(String[]::new));
        assertTrue(out.matches("(?s).*Fonds insuffisants : 204 \\$ requis, solde 100 \\$.*"), out);
        // With 100 left, the maison.nbt quote shows Placer inactive.
        assertTrue(out.contains("Button \"Placer\" at 59,212 150x20 inactive"), out);
        assertTrue(out.contains("Trop loin du chantier (max 256 blocs)"), out);
        // A refused confirm leaves the placement panel on screen.
        assertTrue(out.contains("[screen] dev.melbemex.blueprints.client.gui.PlacementScreen"), out);
        assertTrue(out.matches("(?s).*Zone trop vaste : 531.441 blocs.*"), out);
    }

    @Test
    void quoteRefusesBannedBlocksAndOversizedSchematics() throws Exception {
        Path dir = runDir();
        Path config = dir.resolve("config/melbemex_blueprints.json");
        // The first launch writes the default config file, checked below.
        String out = HostRun.run(dir, "key key.melbemex.open_import", "click tour.schem", "screen");
        assertTrue(out.contains("Prix : 15 $"), out);
        assertTrue(Files.readString(config).contains("\"placement_blocks_per_tick\": 20"));
        // Overwriting the file keeps only this key; a chest in maison.nbt then blocks the
        // placement.
        Files.writeString(config, "{\"banned_blocks\": [\"minecraft:chest\"]}");
        out = HostRun.run(dir, "key key.melbemex.open_import", "click maison.nbt", "screen");
        assertTrue(out.contains("Blocs interdits dans la maquette :") && out.contains("✖ Chest"), out);
        assertTrue(out.contains("Button \"Placer\" at 59,212 150x20 inactive"), out);
        // maison.nbt has 2 blocks, over a maximum of 1.
        Files.writeString(config, "{\"max_blocks\": 1}");
        out = HostRun.run(dir, "key key.melbemex.open_import", "click maison.nbt", "screen");
        assertTrue(out.contains("Schematic rejeté :"), out);
    }

    @Test
    void parsersDropSchematicMachineryAndReportBrokenFiles() throws Exception {
        // Written straight into the temporary folder; no launcher runs in this test.
        BlueprintFiles.write(tmp);
        SchematicData nbt = SchematicFormats.parse(tmp.resolve("maison.nbt"));
        assertEquals(2, nbt.blocks.size());
        // The void and the jigsaw leave no count.
        assertEquals(Map.of("minecraft:stone", 1, "minecraft:chest", 1), nbt.materialCounts());
        SchematicData litematic = SchematicFormats.parse(tmp.resolve("mur.litematic"));
        // The litematic keeps 2 of its 3 cells, and the size along x is 2.
        assertEquals(List.of(2, 2), List.of(litematic.sizeX, litematic.blocks.size()));
        // The camouflaged oak planks also count one stone.
        assertEquals(Map.of("minecraft:cobblestone", 1, "minecraft:oak_planks", 1, "minecraft:stone", 1),
                litematic.materialCounts());
        for (String name : List.of("tour.schem", "tour3.schem")) {
            SchematicData schem = SchematicFormats.parse(tmp.resolve(name));
            // In both layouts, entry 2 is the top cell of the column.
            assertEquals("minecraft:stone", schem.palette.get(schem.blocks.get(2).paletteIndex()).blockId());
            assertEquals(2, schem.blocks.get(2).y());
        }
        var v4 = BlueprintFiles.sponge(3);
        // Version 4 sets only the version number; the rest is a valid version 3 tree.
        v4.getCompound("Schematic").putInt("Version", 4);
        NbtIo.writeCompressed(v4, tmp.resolve("v4.schem"));
        assertTrue(assertThrows(SchematicParseException.class, () -> SchematicFormats.parse(tmp.resolve("v4.schem")))
                .getMessage().contains("Version .schem non supportée : 4"));
        var bad = BlueprintFiles.structure();
        // Palette indexes run from 0 to 3, so 9 is out of range.
        bad.getList("blocks", 10).getCompound(0).putInt("state", 9);
        NbtIo.writeCompressed(bad, tmp.resolve("bad.nbt"));
        assertTrue(assertThrows(SchematicParseException.class, () -> SchematicFormats.parse(tmp.resolve("bad.nbt")))
                .getMessage().contains("hors limites : 9"));
        // An unknown extension throws before the file is read.
        assertThrows(SchematicParseException.class, () -> SchematicFormats.parse(tmp.resolve("notes.txt")));
    }
}
