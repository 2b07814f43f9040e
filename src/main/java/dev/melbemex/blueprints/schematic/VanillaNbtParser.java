/*
 * Reads a compressed vanilla structure (.nbt) file into the same SchematicData shape used for
 * Sponge files. The dimensions come from the "size" list. The palette is the "palette" list taken
 * in order, so a block's "state" value is simply a list position. Each entry of "blocks" becomes a
 * BlockEntry carrying its optional block-entity compound.
 */
package dev.melbemex.blueprints.schematic;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;

/**
 * Parseur du format "structure NBT" vanilla (.nbt).
 * Tags : size (ListTag de 3 int), palette (ListTag de CompoundTag), blocks
 * (ListTag de {pos, state, nbt?}).
 */
public final class VanillaNbtParser {
    private VanillaNbtParser() {
    }

    public static SchematicData parse(Path file) throws SchematicParseException {
        CompoundTag root;
        try {
            root = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap());
        } catch (IOException e) {
            throw new SchematicParseException("Lecture NBT impossible : " + e.getMessage(), e);
        }
        // All three lists must be present with list type. Otherwise the file is treated as not
        // being a vanilla structure at all.
        if (!root.contains("size", Tag.TAG_LIST) || !root.contains("palette", Tag.TAG_LIST)
                || !root.contains("blocks", Tag.TAG_LIST)) {
            throw new SchematicParseException("Pas un fichier structure vanilla (size/palette/blocks manquants).");
        }

        ListTag sizeTag = root.getList("size", Tag.TAG_INT);
        if (sizeTag.size() != 3) {
            throw new SchematicParseException("Champ size invalide.");
        }
        int sizeX = sizeTag.getInt(0);
        int sizeY = sizeTag.getInt(1);
        int sizeZ = sizeTag.getInt(2);

        List<SchematicData.PaletteEntry> palette = new ArrayList<>();
        // The palette index is the position in this list. An entry without "Properties" gets an
        // empty property map.
        for (Tag entry : root.getList("palette", Tag.TAG_COMPOUND)) {
            CompoundTag paletteTag = (CompoundTag) entry;
            String blockId = paletteTag.getString("Name");
            Map<String, String> properties = new LinkedHashMap<>();
            if (paletteTag.contains("Properties", Tag.TAG_COMPOUND)) {
                CompoundTag props = paletteTag.getCompound("Properties");
                for (String key : props.getAllKeys()) {
                    properties.put(key, props.getString(key));
                }
            }
            palette.add(new SchematicData.PaletteEntry(blockId, properties));
        }

        List<SchematicData.BlockEntry> blocks = new ArrayList<>();
        for (Tag entry : root.getList("blocks", Tag.TAG_COMPOUND)) {
            CompoundTag blockTag = (CompoundTag) entry;
            int state = blockTag.getInt("state");
            // An out-of-range state index aborts the whole parse. A malformed pos only skips that
            // one block.
            if (state < 0 || state >= palette.size()) {
                throw new SchematicParseException("Index de palette hors limites : " + state);
            }
            ListTag pos = blockTag.getList("pos", Tag.TAG_INT);
            if (pos.size() != 3 || SchematicData.isIgnoredBlock(palette.get(state).blockId())) {
                continue;
            }
            // The block-entity compound is passed through as-is, or as null when absent.
            // BlockPlacer later attaches it to the placed block.
            CompoundTag beTag = blockTag.contains("nbt", Tag.TAG_COMPOUND) ? blockTag.getCompound("nbt") : null;
            blocks.add(new SchematicData.BlockEntry(state, pos.getInt(0), pos.getInt(1), pos.getInt(2), beTag));
        }

        return new SchematicData(file.getFileName().toString(), sizeX, sizeY, sizeZ, palette, blocks);
    }
}
