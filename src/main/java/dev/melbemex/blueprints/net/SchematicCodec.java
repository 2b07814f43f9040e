/*
 * Turns SchematicData into a GZIP-compressed binary stream and back. Fields are written in a fixed
 * order: the name, the three dimensions, the palette (each block id with its property pairs), the
 * block list at four ints per block, and finally the block-entity NBT keyed by the block's index
 * in that list. fromCompressedBytes reads in the same order. It throws IOException for any count,
 * index or coordinate outside fixed bounds or outside the caller's maxBlocks. Every decompressed
 * byte passes through BoundedInputStream, which caps the total at MAX_UNCOMPRESSED_BYTES. No
 * version marker is written, so the reader and writer must change together.
 */
package dev.melbemex.blueprints.net;

import dev.melbemex.blueprints.schematic.SchematicData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;

/**
 * Codec de schematic. Format compact compressé GZIP : en-tête
 * (nom, dimensions, palette) + blocs empaquetés (indice de
 * palette et position) + les rares block-entities en NBT.
 *
 * Décompression durcie : plafonds de dimensions, de palette,
 * de bloc-entities et de TAILLE DÉCOMPRESSÉE (un GZIP
 * malveillant ne gonfle pas sans limite en RAM serveur).
 */
public final class SchematicCodec {

    /** Plafond de sortie décompressée (512 Mio). */
    public static final int MAX_UNCOMPRESSED_BYTES = 536870912;

    private SchematicCodec() {
    }

    /**
     * Sérialise une schematic en octets compressés GZIP.
     */
    public static byte[] toCompressedBytes(SchematicData data) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Closing the DataOutputStream at the end of this block finishes the GZIP stream and
        // writes its trailer into bos.
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(bos))) {
            // writeUTF only accepts strings up to 65535 encoded bytes and throws
            // UTFDataFormatException for a longer name.
            out.writeUTF(data.name);
            out.writeInt(data.sizeX);
            out.writeInt(data.sizeY);
            out.writeInt(data.sizeZ);

            // Palette
            out.writeInt(data.palette.size());
            // Properties are written in the map's iteration order, and the reader rebuilds them
            // into a LinkedHashMap that keeps that order.
            for (SchematicData.PaletteEntry entry : data.palette) {
                out.writeUTF(entry.blockId());
                out.writeInt(entry.properties().size());
                for (Map.Entry<String, String> prop : entry.properties().entrySet()) {
                    out.writeUTF(prop.getKey());
                    out.writeUTF(prop.getValue());
                }
            }

            // Blocs empaquetés (4 entiers par bloc : indice de palette, x, y, z).
            out.writeInt(data.blocks.size());
            // Each block costs 16 uncompressed bytes, so 10,000 blocks add 160,000 bytes before
            // compression. The reader rejects indexes and positions that fall outside the header's
            // bounds.
            for (SchematicData.BlockEntry block : data.blocks) {
                out.writeInt(block.paletteIndex());
                out.writeInt(block.x());
                out.writeInt(block.y());
                out.writeInt(block.z());
            }

            // Block-entities (rares), clé = indice du bloc.
            List<Integer> withData = new ArrayList<>();
            // Indexes are gathered first because their count has to be written before the entries.
            // For example, if blocks 3 and 17 carry NBT, the stream gets 2, then 3 and its tag,
            // then 17 and its tag.
            for (int i = 0; i < data.blocks.size(); i++) {
                if (data.blocks.get(i).blockEntity() != null) withData.add(i);
            }
            out.writeInt(withData.size());
            for (int index : withData) {
                out.writeInt(index);
                NbtIo.write(data.blocks.get(index).blockEntity(), out);
            }
        }
        // This runs after the try block has closed the GZIP stream, so all compressed data and the
        // trailer are already in bos.
        return bos.toByteArray();
    }

    /**
     * Désérialise, parano : chaque champ numérique est borné,
     * et la sortie décompressée est plafonnée en TAILLE.
     */
    public static SchematicData fromCompressedBytes(byte[] compressed,
                                                    int maxBlocks) throws IOException {
        // Bytes are decompressed by GZIPInputStream, counted by BoundedInputStream and parsed by
        // DataInputStream, so the cap measures decompressed output rather than the size of the
        // compressed array.
        try (DataInputStream in = new DataInputStream(
                new BoundedInputStream(new GZIPInputStream(new ByteArrayInputStream(compressed))))) {
            String name = in.readUTF();
            int sizeX = in.readInt();
            int sizeY = in.readInt();
            int sizeZ = in.readInt();
            // Each axis must fall within 1 to 4096. A zero or negative size is rejected before any
            // list is allocated.
            if (sizeX <= 0 || sizeY <= 0 || sizeZ <= 0
                    || sizeX > 4096 || sizeY > 4096 || sizeZ > 4096) {
                throw new IOException("Dimensions invalides : " + sizeX + "x" + sizeY + "x" + sizeZ);
            }

            int paletteSize = in.readInt();
            if (paletteSize <= 0 || paletteSize > 65536) {
                throw new IOException("Taille de palette invalide : " + paletteSize);
            }
            // The list capacity is requested only after the count has passed the 65536 cap.
            List<SchematicData.PaletteEntry> palette = new ArrayList<>(paletteSize);
            for (int i = 0; i < paletteSize; i++) {
                String blockId = in.readUTF();
                int propCount = in.readInt();
                // A palette entry may have 0 to 64 properties.
                if (propCount < 0 || propCount > 64) {
                    throw new IOException("Nombre de propriétés invalide.");
                }
                Map<String, String> properties = new LinkedHashMap<>();
                for (int p = 0; p < propCount; p++) {
                    // If a key repeats within one entry, the later value replaces the earlier one.
                    properties.put(in.readUTF(), in.readUTF());
                }
                palette.add(new SchematicData.PaletteEntry(blockId, properties));
            }

            int blockCount = in.readInt();
            // maxBlocks comes from the caller. A count of 0 is accepted and yields an empty block
            // list.
            if (blockCount < 0 || blockCount > maxBlocks) {
                throw new IOException("Nombre de blocs refusé : " + blockCount
                        + " (max " + maxBlocks + ").");
            }
            List<SchematicData.BlockEntry> blocks = new ArrayList<>(blockCount);
            for (int i = 0; i < blockCount; i++) {
                int paletteIndex = in.readInt();
                int x = in.readInt();
                int y = in.readInt();
                int z = in.readInt();

                // The index must address the palette just read. With paletteSize 3, the values 0
                // to 2 pass and 3 throws.
                if (paletteIndex < 0 || paletteIndex >= paletteSize) {
                    throw new IOException("Indice de palette hors limites : " + paletteIndex);
                }
                // Positions are local to the volume. With sizeX 16, x is accepted from 0 to 15,
                // and 16 or -1 throws.
                if (x < 0 || y < 0 || z < 0 || x >= sizeX || y >= sizeY || z >= sizeZ) {
                    throw new IOException("Position de bloc hors volume : " + x + "," + y + "," + z);
                }
                blocks.add(new SchematicData.BlockEntry(paletteIndex, x, y, z));
            }

            // Block-entities (rares).
            int withDataCount = in.readInt();
            // There can be no more tags than blocks. Repeated indexes are not rejected, so a later
            // tag for the same index replaces the earlier one through blocks.set.
            if (withDataCount < 0 || withDataCount > blockCount) {
                throw new IOException("Nombre de bloc-entites invalide : " + withDataCount);
            }
            for (int i = 0; i < withDataCount; i++) {
                int index = in.readInt();
                if (index < 0 || index >= blocks.size()) {
                    throw new IOException("Indice de bloc-entite hors limites : " + index);
                }
                // Each tag gets its own accounter sized to the full cap, while BoundedInputStream
                // still limits the total bytes across all tags together.
                CompoundTag tag = NbtIo.read(in,
                        NbtAccounter.create(MAX_UNCOMPRESSED_BYTES));
                SchematicData.BlockEntry base = blocks.get(index);
                // The entry is rebuilt through the five-argument constructor so that it carries
                // the tag, keeping its palette index and position unchanged.
                blocks.set(index, new SchematicData.BlockEntry(
                        base.paletteIndex(), base.x(), base.y(), base.z(), tag));
            }

            return new SchematicData(name, sizeX, sizeY, sizeZ, palette, blocks);
        }
    }

    /**
     * Flux qui plafonne le nombre D'OCTETS lus (defense
     * anti-decompression-bomb : la taille compressee ne suffit
     * pas a borner la memoire serveur).
     */
    private static final class BoundedInputStream extends FilterInputStream {
        /**
         * This is the running total of bytes handed out by both read overloads. It is a long, so
         * adding to it cannot wrap before the int cap is passed.
         */
        private long bytesRead = 0L;

        BoundedInputStream(InputStream in) {
            super(in);
        }

        /**
         * Zero and the -1 end-of-stream result add nothing. The throw comes from the read that
         * pushes the total past the cap, after those bytes have already been copied into the
         * caller's buffer.
         */
        private void count(long n) throws IOException {
            if (n > 0) {
                this.bytesRead += n;
                if (this.bytesRead > MAX_UNCOMPRESSED_BYTES) {
                    throw new IOException("Schematic décompressé trop volumineux (max "
                            + MAX_UNCOMPRESSED_BYTES + " octets).");
                }
            }
        }

        @Override
        public int read() throws IOException {
            int b = super.read();
            // A single-byte read adds 1 only when a byte was actually returned, and nothing on -1.
            count(b >= 0 ? 1 : 0);
            return b;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            // This counts the number of bytes actually returned, which can be fewer than len.
            int n = super.read(b, off, len);
            count(n);
            return n;
        }
    }
}
