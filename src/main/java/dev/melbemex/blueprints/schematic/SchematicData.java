package dev.melbemex.blueprints.schematic;

import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

// Contenu d'un schematic en memoire : grille 3D, origine du bounding box = (0,0,0).
// Les blocs de machinerie de schematic sont retires a l'import.
public final class SchematicData {

    public record PaletteEntry(String blockId, Map<String, String> properties) {
    }

    // Un bloc place, avec l'entite de bloc verbatim s'il en contient une (ex :
    // le camouflage d'un camo_slab).
    public record BlockEntry(int paletteIndex, int x, int y, int z, CompoundTag blockEntity) {
        public BlockEntry(int paletteIndex, int x, int y, int z) {
            // Blocks built with this constructor have no block entity, so camouflageOf returns
            // null for them.
            this(paletteIndex, x, y, z, null);
        }
    }

    // Exclues de l'inventaire des materiaux : l'air et la machinerie de
    // schematic.
    private static final Set<String> AIR_BLOCKS = Set.of(
            "minecraft:air", "minecraft:cave_air", "minecraft:void_air");

    /**
     * Blocks in this set are removed by the parser at import. Air stays in the block list but is
     * never counted as material.
     */
    private static final Set<String> IGNORED_BLOCKS = Set.of(
            "minecraft:structure_void", "minecraft:structure_block", "minecraft:jigsaw");

    public final String name;
    public final int sizeX;
    public final int sizeY;
    public final int sizeZ;
    public final List<PaletteEntry> palette;
    public final List<BlockEntry> blocks;

    public SchematicData(String name, int sizeX, int sizeY, int sizeZ,
                         List<PaletteEntry> palette, List<BlockEntry> blocks) {
        this.name = name;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.sizeZ = sizeZ;
        // The immutable copies reject null elements.
        this.palette = List.copyOf(palette);
        this.blocks = List.copyOf(blocks);
    }

    public static boolean isIgnoredBlock(String blockId) {
        return IGNORED_BLOCKS.contains(blockId);
    }

    // Air, cave_air ou void_air.
    public static boolean isAirBlock(String blockId) {
        return AIR_BLOCKS.contains(blockId);
    }

    // Gratuit / non-materiel : structure_void, structure_block, air, etc. Ne consomme
    // aucun materiau, n'entre pas dans l'inventaire. isIgnoredBlock + isAirBlock.
    public static boolean isFreeBlock(String blockId) {
        return IGNORED_BLOCKS.contains(blockId) || AIR_BLOCKS.contains(blockId);
    }

    // Inventaire des materiaux : nombre de blocs de chaque type, plus gros
    // postes en tete, gratuits exclus. CUMUL des blocs de construction ET des
    // blocs de camouflage.
    public Map<String, Integer> materialCounts() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (BlockEntry block : blocks) {
            String id = palette.get(block.paletteIndex()).blockId();
            if (!isFreeBlock(id)) {
                // The base and its camouflage are counted separately. A camo_slab disguised as
                // stone adds one of each.
                counts.merge(id, 1, Integer::sum);
            }
            String camo = camouflageOf(block);
            if (camo != null && !isFreeBlock(camo)) {
                counts.merge(camo, 1, Integer::sum);
            }
        }
        // Entries are sorted by count, highest first. The stream sort is stable, so ties keep
        // first-seen order.
        return counts.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue(Comparator.reverseOrder()))
                .collect(LinkedHashMap::new, (m, e) -> m.put(e.getKey(), e.getValue()), HashMap::putAll);
    }

    // ID du bloc de camouflage d'un camo_*, ou null s'il est nu (pas de BE ou
    // camouflage vide).
    public static String camouflageOf(BlockEntry block) {
        CompoundTag tag = block.blockEntity();
        // A "camo" field that is not a compound reads as a bare block.
        if (tag == null || !tag.contains("camo", Tag.TAG_COMPOUND)) {
            return null;
        }
        CompoundTag camo = tag.getCompound("camo");
        if (!camo.contains("state", Tag.TAG_COMPOUND)) {
            return null;
        }
        String name = camo.getCompound("state").getString("Name");
        // An empty Name is treated as no camouflage.
        return name.isEmpty() ? null : name;
    }

    // Total de blocs reels a poser (base + camouflages payants).
    public int totalBlocks() {
        // This applies the same rules as materialCounts, so the result equals the sum of its
        // values.
        int total = 0;
        for (BlockEntry block : blocks) {
            String camo = camouflageOf(block);
            if (camo != null && !isFreeBlock(camo)) {
                total++; // le camouflage
            }
            if (!isFreeBlock(palette.get(block.paletteIndex()).blockId())) {
                total++; // la base
            }
        }
        return total;
    }
}
