/*
 * Builds small NBT trees in the layouts the three parsers read and writes them compressed into one
 * folder, together with two files that are not valid schematics. The tree builders are
 * package-visible so a test can change one field, such as a version or a palette index, before
 * writing it itself. The helpers ints and state build the NBT lists and block states the trees
 * share.
 */
package dev.melbemex.blueprints.blueprint;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;

/** Writes the small schematic files the blueprint tests import (a .nbt, a .schem v2 and v3, a .litematic). */
final class BlueprintFiles {
    private BlueprintFiles() {
    }

    static void write(Path dir) throws IOException {
        Files.createDirectories(dir);
        // writeCompressed gzips the tag, as these schematic formats are stored.
        NbtIo.writeCompressed(structure(), dir.resolve("maison.nbt"));
        NbtIo.writeCompressed(sponge(2), dir.resolve("tour.schem"));
        NbtIo.writeCompressed(sponge(3), dir.resolve("tour3.schem"));
        NbtIo.writeCompressed(litematic(), dir.resolve("mur.litematic"));
        // Plain text under a schematic extension, so listing accepts it and parsing fails on
        // reading the NBT.
        Files.writeString(dir.resolve("casse.schem"), "pas du nbt");
        // An extension that no parser accepts, so listings skip it and parse throws.
        Files.writeString(dir.resolve("notes.txt"), "ignore");
    }

    private static ListTag ints(int... values) {
        ListTag list = new ListTag();
        for (int v : values) list.add(IntTag.valueOf(v));
        return list;
    }

    /**
     * props alternate name and value, e.g. ("facing", "north"), so their count must be even; with
     * none, no Properties tag is written.
     */
    private static CompoundTag state(String name, String... props) {
        CompoundTag tag = new CompoundTag();
        tag.putString("Name", name);
        if (props.length > 0) {
            CompoundTag p = new CompoundTag();
            for (int i = 0; i < props.length; i += 2) p.putString(props[i], props[i + 1]);
            tag.put("Properties", p);
        }
        return tag;
    }

    /** 2x2x1: stone at (0,0,0), a chest holding an item at (1,0,0), a structure void and a jigsaw. */
    static CompoundTag structure() {
        CompoundTag root = new CompoundTag();
        // Sizes are x, y, z, so this is 2 wide, 1 high and 2 deep.
        root.put("size", ints(2, 1, 2));
        ListTag palette = new ListTag();
        palette.add(state("minecraft:stone"));
        palette.add(state("minecraft:chest", "facing", "north"));
        palette.add(state("minecraft:structure_void"));
        palette.add(state("minecraft:jigsaw"));
        root.put("palette", palette);
        ListTag blocks = new ListTag();
        // Each row is x, y, z, palette index: stone at (0,0,0), chest at (1,0,0), structure void
        // at (0,0,1), jigsaw at (1,0,1); the parsers keep only the first two.
        int[][] cells = {{0, 0, 0, 0}, {1, 0, 0, 1}, {0, 0, 1, 2}, {1, 0, 1, 3}};
        for (int[] c : cells) {
            CompoundTag b = new CompoundTag();
            b.put("pos", ints(c[0], c[1], c[2]));
            b.putInt("state", c[3]);
            // Only the chest gets block entity data, here a CustomName whose value is a JSON text
            // string.
            if (c[3] == 1) {
                CompoundTag nbt = new CompoundTag();
                nbt.putString("CustomName", "\"Coffre\"");
                b.put("nbt", nbt);
            }
            blocks.add(b);
        }
        root.put("blocks", blocks);
        return root;
    }

    /** 1x3x1 column: oak_log, glass, stone (bottom to top). */
    static CompoundTag sponge(int version) {
        CompoundTag schem = new CompoundTag();
        // Version decides the layout; the test sets it to 4 to reach the unsupported-version
        // error.
        schem.putInt("Version", version);
        // Dimensions are shorts in this format.
        schem.putShort("Width", (short) 1);
        schem.putShort("Height", (short) 3);
        schem.putShort("Length", (short) 1);
        CompoundTag palette = new CompoundTag();
        // A Sponge palette maps each block state string to its index in the block data.
        palette.putInt("minecraft:oak_log[axis=y]", 0);
        palette.putInt("minecraft:glass", 1);
        palette.putInt("minecraft:stone", 2);
        // One byte per cell, bottom to top: index 0 at y 0 up to index 2 (stone) at y 2.
        byte[] data = {0, 1, 2};
        // Version 2 keeps Palette and BlockData on the root tag itself.
        if (version == 2) {
            schem.put("Palette", palette);
            schem.putByteArray("BlockData", data);
            return schem;
        }
        // Version 3 moves them under Blocks, with Data in place of BlockData, and wraps the whole
        // tag in a Schematic compound.
        CompoundTag blocks = new CompoundTag();
        blocks.put("Palette", palette);
        blocks.putByteArray("Data", data);
        schem.put("Blocks", blocks);
        CompoundTag root = new CompoundTag();
        root.put("Schematic", schem);
        return root;
    }

    /** One region 3x1x1 of cobblestone, oak_planks camouflaged as stone, structure_void (2 bits per cell). */
    static CompoundTag litematic() {
        CompoundTag region = new CompoundTag();
        CompoundTag pos = new CompoundTag();
        // An empty Position compound, for a region at the origin.
        region.put("Position", pos);
        CompoundTag size = new CompoundTag();
        size.putInt("x", 3);
        size.putInt("y", 1);
        size.putInt("z", 1);
        region.put("Size", size);
        ListTag palette = new ListTag();
        palette.add(state("minecraft:air"));
        palette.add(state("minecraft:cobblestone"));
        palette.add(state("minecraft:oak_planks"));
        palette.add(state("minecraft:structure_void"));
        region.put("BlockStatePalette", palette);
        // Four palette entries fit in 2 bits per cell, packed from the low bits: cell 0 = 1
        // (cobblestone), cell 1 = 2 (oak_planks), cell 2 = 3 (structure_void), i.e. 1 + 8 + 48 =
        // 57.
        region.putLongArray("BlockStates", new long[] {1L | 2L << 2 | 3L << 4});
        CompoundTag camo = new CompoundTag();
        camo.put("state", state("minecraft:stone"));
        CompoundTag tileEntity = new CompoundTag();
        // Only x is set, so this block entity belongs to cell 1, the oak planks; its camo state is
        // stone.
        tileEntity.putInt("x", 1);
        tileEntity.put("camo", camo);
        ListTag tileEntities = new ListTag();
        tileEntities.add(tileEntity);
        region.put("TileEntities", tileEntities);
        CompoundTag regions = new CompoundTag();
        // Regions are keyed by name; this file has a single one.
        regions.put("Mur", region);
        CompoundTag root = new CompoundTag();
        root.put("Regions", regions);
        return root;
    }
}
