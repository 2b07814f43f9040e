package dev.melbemex.blueprints.schematic;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;

// Lit un fichier .litematic (NBT gzip, format Litematica) et reconstitue la
// grille 3D : les blocs de machinerie de schematic (structure_void, etc.) sont
// ignores. Une region "Size" negative (selection tiree vers -x/-y/-z) est
// normalisee : la region couvre alors des coordonnees positives.
public final class LitematicParser {

    private LitematicParser() {
    }

    public static SchematicData parse(Path file) throws SchematicParseException {
        CompoundTag root;
        try {
            // There is no NBT size cap, so large schematics load whatever their size.
            root = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap());
        } catch (IOException e) {
            throw new SchematicParseException("Lecture NBT impossible : " + e.getMessage(), e);
        }

        if (!root.contains("Regions", Tag.TAG_COMPOUND)) {
            throw new SchematicParseException("Pas un fichier .litematic (compound Regions manquant).");
        }
        CompoundTag regions = root.getCompound("Regions");
        if (regions.isEmpty()) {
            throw new SchematicParseException("Fichier .litematic sans aucune région.");
        }

        // Palette globale : on merge les palettes de toutes les régions.
        List<SchematicData.PaletteEntry> palette = new ArrayList<>();
        // Palette entries are deduplicated across regions by block id plus properties. Identical
        // states read in the same property order share one global index.
        Map<String, Integer> paletteLookup = new LinkedHashMap<>();
        record RawBlock(int paletteIndex, int x, int y, int z, CompoundTag blockEntity) {}
        List<RawBlock> rawBlocks = new ArrayList<>();
        // The extremes start inverted so the first kept block sets both bounds.
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        int maxZ = Integer.MIN_VALUE;

        for (String regionName : regions.getAllKeys()) {
            CompoundTag region = regions.getCompound(regionName);
            CompoundTag posTag = region.getCompound("Position");
            CompoundTag sizeTag = region.getCompound("Size");

            int sizeX = sizeTag.getInt("x");
            int sizeY = sizeTag.getInt("y");
            int sizeZ = sizeTag.getInt("z");
            // A zero size on any axis is rejected. Negative sizes are allowed and normalized
            // below.
            if (sizeX == 0 || sizeY == 0 || sizeZ == 0) {
                throw new SchematicParseException("Région '" + regionName + "' de taille nulle.");
            }
            // Position = coin "logique" de la boite ; une taille negative l'etend
            // vers les coordonnees decroissantes et la grille stockee commence donc
            // (|taille|-1) plus loin. On re-origine la region sur cette boite reelle
            // (plus petit coin = Position + min(0, taille+1)) et on travaille ensuite
            // en coordonnees absolues non signees, comme une region a taille positive.
            int originX = posTag.getInt("x") + (sizeX < 0 ? sizeX + 1 : 0);
            int originY = posTag.getInt("y") + (sizeY < 0 ? sizeY + 1 : 0);
            int originZ = posTag.getInt("z") + (sizeZ < 0 ? sizeZ + 1 : 0);
            // Example: Position x=10 with Size x=-4 gives origin 7 and size 4, so the region
            // covers x 7..10.
            sizeX = Math.abs(sizeX);
            sizeY = Math.abs(sizeY);
            sizeZ = Math.abs(sizeZ);

            List<Tag> regionPalette = new ArrayList<>();
            region.getList("BlockStatePalette", Tag.TAG_COMPOUND).forEach(regionPalette::add);
            if (regionPalette.isEmpty()) {
                throw new SchematicParseException("Région '" + regionName + "' sans palette.");
            }

            // Index local de la région -> index global.
            int[] globalIndex = new int[regionPalette.size()];
            for (int i = 0; i < regionPalette.size(); i++) {
                CompoundTag entryTag = (CompoundTag) regionPalette.get(i);
                String blockId = entryTag.getString("Name");
                Map<String, String> properties = new LinkedHashMap<>();
                if (entryTag.contains("Properties", Tag.TAG_COMPOUND)) {
                    CompoundTag props = entryTag.getCompound("Properties");
                    for (String key : props.getAllKeys()) {
                        properties.put(key, props.getString(key));
                    }
                }
                String lookupKey = blockId + properties;
                Integer existing = paletteLookup.get(lookupKey);
                if (existing == null) {
                    existing = palette.size();
                    // Entries for ignored blocks are still added, so every local index maps to a
                    // valid global index.
                    palette.add(new SchematicData.PaletteEntry(blockId, properties));
                    paletteLookup.put(lookupKey, existing);
                }
                globalIndex[i] = existing;
            }

            // Entités de bloc de la région, par position locale dans la grille stockée.
            Map<List<Integer>, CompoundTag> tileEntities = new HashMap<>();
            for (Tag entry : region.getList("TileEntities", Tag.TAG_COMPOUND)) {
                CompoundTag tileEntity = (CompoundTag) entry;
                tileEntities.put(List.of(tileEntity.getInt("x"), tileEntity.getInt("y"),
                        tileEntity.getInt("z")), tileEntity);
            }

            long[] packed = region.getLongArray("BlockStates");
            // Au moins 2 bits par entree de palette.
            int bits = Math.max(2, 32 - Integer.numberOfLeadingZeros(regionPalette.size() - 1));
            long volume = (long) sizeX * sizeY * sizeZ;
            // This is a round-up division. 100 cells at 3 bits is 300 bits, which needs 5 longs.
            // Extra trailing longs are tolerated.
            long expectedLongs = (volume * bits + 63) / 64;
            if (packed.length < expectedLongs) {
                throw new SchematicParseException("Région '" + regionName + "' : BlockStates tronqué ("
                        + packed.length + " longs, attendu " + expectedLongs + ").");
            }
            // bits is at most 32 here, so the shift never reaches 64.
            long mask = (1L << bits) - 1L;

            for (long i = 0; i < volume; i++) {
                long startBit = i * bits;
                // The bit index divided by 64 gives the long, and the index mod 64 gives the
                // offset within it.
                int startLong = (int) (startBit >> 6);
                int offset = (int) (startBit & 63);
                long value;
                if (offset + bits <= 64) {
                    value = (packed[startLong] >>> offset) & mask;
                } else {
                    // Le champ chevauche deux longs.
                    value = ((packed[startLong] >>> offset) | (packed[startLong + 1] << (64 - offset))) & mask;
                }
                // Rounding the width up to whole bits can produce indexes past the palette end.
                if (value >= regionPalette.size()) {
                    throw new SchematicParseException("Région '" + regionName
                            + "' : index de palette hors limites : " + value);
                }
                int global = globalIndex[(int) value];
                // Ignored blocks are dropped before the bounds update, so they never widen the
                // box. Air cells are kept and do count.
                if (SchematicData.isIgnoredBlock(palette.get(global).blockId())) {
                    continue;
                }
                // Ordre d'index Litematica : x, puis z, puis y.
                int idx = (int) i;
                int x = idx % sizeX;
                int z = idx / sizeX % sizeZ;
                int y = idx / (sizeX * sizeZ);
                int gx = originX + x;
                int gy = originY + y;
                int gz = originZ + z;
                rawBlocks.add(new RawBlock(global, gx, gy, gz, tileEntities.get(List.of(x, y, z))));
                minX = Math.min(minX, gx);
                minY = Math.min(minY, gy);
                minZ = Math.min(minZ, gz);
                maxX = Math.max(maxX, gx);
                maxY = Math.max(maxY, gy);
                maxZ = Math.max(maxZ, gz);
            }
        }

        // This is reached only when every cell is an ignored block, since air counts as a kept
        // block here.
        if (rawBlocks.isEmpty()) {
            throw new SchematicParseException("Schematic vide (aucun bloc payant).");
        }

        // Normalisation : origine au coin minimal du bounding box.
        List<SchematicData.BlockEntry> blocks = new ArrayList<>(rawBlocks.size());
        for (RawBlock raw : rawBlocks) {
            blocks.add(new SchematicData.BlockEntry(raw.paletteIndex(),
                    raw.x() - minX, raw.y() - minY, raw.z() - minZ, raw.blockEntity()));
        }

        return new SchematicData(file.getFileName().toString(),
                maxX - minX + 1, maxY - minY + 1, maxZ - minZ + 1, palette, blocks);
    }
}
