/*
 * Copies a cuboid of the player's world into a compressed NBT structure file under the server's
 * schematics directory. The capture method checks the selection and volume cap, then normalises
 * the two corners into min and max. It walks every block in y, z, x order and builds a palette of
 * distinct block states plus one entry per position. Block entity data is kept with
 * inventory-shaped entries removed. The player gets a chat message for each outcome.
 */
package dev.melbemex.blueprints.capture;

import dev.melbemex.blueprints.MelbemexBlueprints;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.SharedConstants;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Capture de zone : convertit la zone en schématique sérialisé sur disque
 * (schematics/capture-*.nbt).
 */
public final class RegionCapture {
    /** Plafond de saisie : volume max en blocs (au-delà, on refuse sèchement). */
    public static final long MAX_VOLUME = 512_000L;

    private RegionCapture() {}

    /**
     * Each axis counts both end blocks, hence the +1; corners (0,0,0) and (2,1,3) give 3 × 2 × 4 =
     * 24. The first factor is cast to long, so the two multiplications are done in long.
     */
    public static long volume(BlockPos a, BlockPos b) {
        return (long) (Math.abs(a.getX() - b.getX()) + 1)
                * (Math.abs(a.getY() - b.getY()) + 1)
                * (Math.abs(a.getZ() - b.getZ()) + 1);
    }

    public static void capture(ServerPlayer player, BlockPos a, BlockPos b) {
        if (a == null || b == null) {
            player.displayClientMessage(Component.literal("§c[Chantier] Selection incomplete."), false);
            return;
        }
        // The cap is checked before any world reads. A full 80 × 80 × 80 cube is exactly 512,000
        // blocks and passes, since only volumes strictly above MAX_VOLUME are refused.
        long volume = volume(a, b);
        if (volume > MAX_VOLUME) {
            player.displayClientMessage(Component.literal(String.format(Locale.FRANCE,
                    "§c[Chantier] Zone trop vaste : %,d blocs (maximum %,d).", volume, MAX_VOLUME)), false);
            return;
        }
        ServerLevel level = player.serverLevel();
        // Corners may be given in any order; min and max make the loops ascend and make stored
        // positions relative to the min corner.
        BlockPos min = new BlockPos(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()));
        BlockPos max = new BlockPos(Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()), Math.max(a.getZ(), b.getZ()));

        // LinkedHashMap keeps insertion order, so each state's index equals its position in the
        // palette list built later. Air is included like any other state.
        Map<BlockState, Integer> states = new LinkedHashMap<>();
        ListTag blocks = new ListTag();
        int solids = 0;
        for (int y = min.getY(); y <= max.getY(); y++) {
            for (int z = min.getZ(); z <= max.getZ(); z++) {
                for (int x = min.getX(); x <= max.getX(); x++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = level.getBlockState(pos);
                    // The first time a state is seen, it gets the next free index, the current map
                    // size; later positions with the same state reuse that index.
                    Integer index = states.get(state);
                    if (index == null) {
                        index = states.size();
                        states.put(state, index);
                    }
                    if (!state.isAir()) solids++;
                    CompoundTag block = new CompoundTag();
                    block.putInt("state", index);
                    ListTag posTag = new ListTag();
                    // Offsets from min place every stored position in 0..size-1 on each axis,
                    // whatever the world coordinates were.
                    posTag.add(IntTag.valueOf(x - min.getX()));
                    posTag.add(IntTag.valueOf(y - min.getY()));
                    posTag.add(IntTag.valueOf(z - min.getZ()));
                    block.put("pos", posTag);
                    CompoundTag blockEntity = blockEntityTag(level, pos);
                    if (blockEntity != null) block.put("nbt", blockEntity);
                    blocks.add(block);
                }
            }
        }

        CompoundTag root = new CompoundTag();
        ListTag size = new ListTag();
        size.add(IntTag.valueOf(max.getX() - min.getX() + 1));
        size.add(IntTag.valueOf(max.getY() - min.getY() + 1));
        size.add(IntTag.valueOf(max.getZ() - min.getZ() + 1));
        root.put("size", size);
        root.put("palette", palette(states));
        root.put("blocks", blocks);
        // The entities list is always written empty; only blocks and block entity data are
        // captured.
        root.put("entities", new ListTag());
        root.putInt("DataVersion", SharedConstants.getCurrentVersion().getDataVersion().getVersion());

        Path dir = player.server.getServerDirectory().resolve("schematics");
        // The name is built from the lowercased scoreboard name and epoch seconds. Two captures by
        // the same player in the same second resolve to the same file name.
        String file = "capture-" + player.getScoreboardName().toLowerCase(Locale.ROOT)
                + "-" + (System.currentTimeMillis() / 1000L) + ".nbt";
        try {
            // createDirectories does nothing if the schematics directory already exists. Any
            // IOException from it or from the write ends the capture without a success message.
            Files.createDirectories(dir);
            NbtIo.writeCompressed(root, dir.resolve(file));
        } catch (IOException e) {
            MelbemexBlueprints.LOGGER.error("Capture impossible", e);
            player.displayClientMessage(Component.literal("§c[Chantier] Ecriture du schematique impossible — voir le journal."), false);
            return;
        }
        MelbemexBlueprints.LOGGER.info("Capture de {} : {} blocs ({} non-air) -> {}", player.getScoreboardName(), volume, solids, file);
        player.displayClientMessage(Component.literal(String.format(Locale.FRANCE,
                "§7[Chantier] Zone copiee : §f%,d blocs§7 (%,d pleins) → §f%s§7. §8Reimportez-la depuis le menu du mod.", volume, solids, file)), false);
    }

    /** Contenu d'un bloc pour la capture : coffres, fours, spawners… MAIS pas les inventaires. */
    private static CompoundTag blockEntityTag(ServerLevel level, BlockPos pos) {
        // Positions without a block entity, and block entities left empty after stripping, return
        // null, so the block entry gets no "nbt" key.
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity == null) return null;
        CompoundTag tag = blockEntity.saveWithoutMetadata(level.registryAccess());
        stripInventories(tag);
        return tag.isEmpty() ? null : tag;
    }

    /**
     * Retire les inventaires du contenu capturé, récursivement.
     * Les listes d'items sont reconnues à leur forme (éléments compound portant un "id"
     * et un compte).
     */
    private static void stripInventories(CompoundTag tag) {
        // Iterating over a copy of the key set lets tag.remove run inside the loop without
        // breaking the iteration.
        for (String key : Set.copyOf(tag.getAllKeys())) {
            Tag value = tag.get(key);
            if (value instanceof ListTag list) {
                // A list is judged by its first element only. If that element looks like an item,
                // the whole list is dropped; otherwise each compound element is searched
                // recursively.
                if (!list.isEmpty() && list.getElementType() == Tag.TAG_COMPOUND && looksLikeItem(list.getCompound(0))) {
                    tag.remove(key);
                } else {
                    for (Tag element : list) {
                        if (element instanceof CompoundTag child) stripInventories(child);
                    }
                }
            } else if (value instanceof CompoundTag child) {
                // A single compound that looks like an item, such as one held-item slot, is
                // removed whole; any other compound is searched further.
                if (looksLikeItem(child)) tag.remove(key);
                else stripInventories(child);
            }
        }
    }

    private static boolean looksLikeItem(CompoundTag tag) {
        // An item is recognised by a string "id" plus a count stored as int "count", byte "Count"
        // or int "Count".
        return tag.contains("id", Tag.TAG_STRING)
                && (tag.contains("count", Tag.TAG_INT) || tag.contains("Count", Tag.TAG_BYTE) || tag.contains("Count", Tag.TAG_INT));
    }

    /**
     * Entries come out in map insertion order, which matches the indices stored in each block's
     * "state" field.
     */
    private static ListTag palette(Map<BlockState, Integer> states) {
        List<BlockState> ordered = new ArrayList<>(states.keySet());
        ListTag palette = new ListTag();
        for (BlockState state : ordered) {
            CompoundTag entry = new CompoundTag();
            entry.putString("Name", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
            // Blocks with no properties get only a "Name" entry; otherwise every property is
            // written by name as its string value.
            if (!state.getProperties().isEmpty()) {
                CompoundTag properties = new CompoundTag();
                for (Property<?> property : state.getProperties()) {
                    properties.putString(property.getName(), serialize(state, property));
                }
                entry.put("Properties", properties);
            }
            palette.add(entry);
        }
        return palette;
    }

    /**
     * The type parameter ties getValue's result to the same property's getName, so each value is
     * written with its own property's name.
     */
    private static <T extends Comparable<T>> String serialize(BlockState state, Property<T> property) {
        return property.getName(state.getValue(property));
    }
}
