/*
 * Reads a compressed Sponge schematic (.schem) NBT file, version 2 or 3, and turns it into a
 * SchematicData. It finds the real root, checks the version and dimensions, then builds a dense
 * palette list with one entry per palette number. It then walks the varint block stream and emits
 * one BlockEntry per kept block, with x/y/z derived from the block's linear index.
 * parseBlockStateString splits each palette key into a block id and a property map. Every
 * structural problem is reported as a SchematicParseException, so callers only have to handle that
 * one type.
 */
package dev.melbemex.blueprints.schematic;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;

/**
 * Parseur du format Sponge v2 / v3 (.schem).
 *
 * Structure NBT :
 *  - v2 : Width/Height/Length (shorts), Palette {"minecraft:stone": 0, ...}, BlockData (byte[] varints)
 *  - v3 : sous Schematic -> Blocks { Palette, Data }
 *
 * BlockData : suite de varints ; chaque varint est un index de palette, les
 * blocs sont stockés dans l'ordre y -> z -> x.
 */
public final class SpongeSchemParser {
    private SpongeSchemParser() {
    }

    /**
     * Runs in a fixed order: NBT read, version check, dimension check, palette build, then block
     * decoding. The palette must exist before decoding because every decoded value is validated
     * against palette.size().
     */
    public static SchematicData parse(Path file) throws SchematicParseException {
        CompoundTag root;
        try {
            root = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap());
        } catch (IOException e) {
            throw new SchematicParseException("Lecture NBT impossible : " + e.getMessage(), e);
        }
        // Version 3 nests everything under a "Schematic" compound, while version 2 keeps the
        // fields at the root. Falling back to root lets one path handle both.
        CompoundTag schem = root.contains("Schematic", Tag.TAG_COMPOUND) ? root.getCompound("Schematic") : root;

        int version = schem.getInt("Version");
        if (version != 2 && version != 3) {
            throw new SchematicParseException("Version .schem non supportée : " + version + " (attendu 2 ou 3).");
        }

        // Masking with 0xFFFF reads the stored shorts as unsigned, so a stored -1 becomes 65535
        // rather than a negative size. Together with the zero check, each dimension ends up in the
        // range 1..65535.
        int width = schem.getShort("Width") & 0xFFFF;
        int height = schem.getShort("Height") & 0xFFFF;
        int length = schem.getShort("Length") & 0xFFFF;
        if (width == 0 || height == 0 || length == 0) {
            throw new SchematicParseException("Dimensions invalides : " + width + "x" + height + "x" + length);
        }

        CompoundTag paletteTag;
        byte[] blockData;
        if (version == 2) {
            paletteTag = schem.getCompound("Palette");
            blockData = schem.getByteArray("BlockData");
        } else {
            CompoundTag blocksTag = schem.getCompound("Blocks");
            paletteTag = blocksTag.getCompound("Palette");
            blockData = blocksTag.getByteArray("Data");
        }
        // An empty palette or empty block array is rejected here, before any varint is read.
        if (paletteTag.isEmpty() || blockData.length == 0) {
            throw new SchematicParseException("Palette ou données de blocs manquantes.");
        }

        // Palette : formes complètes "minecraft:stone[axis=x]" -> index
        int maxIndex = -1;
        int paletteCount = paletteTag.size();
        for (String key : paletteTag.getAllKeys()) {
            int index = paletteTag.getInt(key);
            // Each index must be below the number of palette keys, so the dense array sized from
            // maxIndex always fits. If two keys share an index, the later one wins in the array
            // and some lower index is left empty.
            if (index < 0 || index >= paletteCount) {
                throw new SchematicParseException("Index de palette hors limites : " + index + " pour " + key);
            }
            maxIndex = Math.max(maxIndex, index);
        }
        SchematicData.PaletteEntry[] paletteByIndex = new SchematicData.PaletteEntry[maxIndex + 1];
        for (String key : paletteTag.getAllKeys()) {
            paletteByIndex[paletteTag.getInt(key)] = parseBlockStateString(key);
        }
        List<SchematicData.PaletteEntry> palette = new ArrayList<>();
        for (int i = 0; i <= maxIndex; i++) {
            // Index slots that no key claimed are filled with air, so every index up to maxIndex
            // resolves to a non-null entry.
            palette.add(paletteByIndex[i] != null ? paletteByIndex[i]
                    : new SchematicData.PaletteEntry("minecraft:air", Map.of()));
        }

        // Décodage des varints
        List<SchematicData.BlockEntry> blocks = new ArrayList<>();
        int pos = 0;
        // The volume is computed in long so that multiplying three dimensions of up to 65535 each
        // cannot overflow int.
        long volume = (long) width * height * length;
        for (long i = 0; i < volume; i++) {
            int value = 0;
            int shift = 0;
            while (true) {
                if (pos >= blockData.length) {
                    throw new SchematicParseException("Données de blocs tronquées (bloc " + i + "/" + volume + ").");
                }
                byte b = blockData[pos++];
                // Standard little-endian base-128 varint: the low 7 bits of each byte are
                // accumulated, and a set high bit means another byte follows. For example, bytes
                // 0x96 0x01 give 0x16 | (0x01 << 7) = 150.
                value |= (b & 0x7F) << shift;
                if ((b & 0x80) == 0) {
                    break;
                }
                shift += 7;
                // Shifts of 0, 7, 14, 21 and 28 are allowed, so a value may use at most five
                // bytes. A sixth continuation byte fails.
                if (shift > 28) {
                    throw new SchematicParseException("Varint invalide dans les données de blocs.");
                }
            }
            if (value < 0 || value >= palette.size()) {
                throw new SchematicParseException("Index de palette hors limites : " + value);
            }
            // Ignored blocks still consume their varint, and the loop counter i still advances.
            // This keeps the positions of later blocks correct.
            if (SchematicData.isIgnoredBlock(palette.get(value).blockId())) {
                continue;
            }
            int idx = (int) i;
            // Blocks are laid out x fastest, then z, then y. With width 4 and length 3, idx 17
            // gives x = 17 % 4 = 1, z = (17 / 4) % 3 = 1, and y = 17 / 12 = 1.
            int x = idx % width;
            int z = (idx / width) % length;
            int y = idx / (width * length);
            blocks.add(new SchematicData.BlockEntry(value, x, y, z));
        }

        return new SchematicData(file.getFileName().toString(), width, height, length, palette, blocks);
    }

    /**
     * Parse une chaîne d'état : "minecraft:oak_stairs[facing=north,half=bottom]".
     */
    static SchematicData.PaletteEntry parseBlockStateString(String state) throws SchematicParseException {
        // A key with no '[' is a bare block id and gets an empty property map.
        int bracket = state.indexOf('[');
        if (bracket < 0) {
            return new SchematicData.PaletteEntry(state, Map.of());
        }
        if (!state.endsWith("]")) {
            throw new SchematicParseException("État de bloc mal formé dans la palette : " + state);
        }
        String blockId = state.substring(0, bracket);
        Map<String, String> properties = new LinkedHashMap<>();
        // The text between '[' and the final ']' is the property list. "[]" yields an empty map
        // rather than an error.
        String props = state.substring(bracket + 1, state.length() - 1);
        if (!props.isEmpty()) {
            // Pairs are split on commas and trimmed around the key and value. A repeated key keeps
            // its last value, and the LinkedHashMap preserves the written order.
            for (String pair : props.split(",")) {
                int eq = pair.indexOf('=');
                if (eq < 0) {
                    throw new SchematicParseException("Propriété mal formée : " + pair + " dans " + state);
                }
                properties.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        return new SchematicData.PaletteEntry(blockId, properties);
    }
}
