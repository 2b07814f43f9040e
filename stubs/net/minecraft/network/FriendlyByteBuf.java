// Stand-in for net.minecraft.network.FriendlyByteBuf (Minecraft 1.21.1): Minecraft's packet buffer over a plain
// growable byte array (not a netty ByteBuf): big-endian numbers, VarInt/VarLong, UTF-8 strings with length,
// UUID, BlockPos as long, byte arrays, NBT, ids and collections; not the real code.
package net.minecraft.network;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.function.IntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.EndTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.network.codec.StreamDecoder;
import net.minecraft.network.codec.StreamEncoder;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    public static final int MAX_STRING_LENGTH = 32767;
    private static final int DEFAULT_NBT_QUOTA = 2097152;

    /** Shared backing store, so a wrapping buffer sees the same bytes and indices. */
    private static final class Store {
        byte[] data;
        int reader;
        int writer;

        Store(byte[] data, int writer) {
            this.data = data;
            this.writer = writer;
        }
    }

    private final Store store;

    /**
     * Minecraft's buffer has no such constructor; it always wraps a netty ByteBuf.
     */
    public FriendlyByteBuf() {
        this.store = new Store(new byte[256], 0);
    }

    /** A buffer whose readable bytes are {@code data}. */
    public FriendlyByteBuf(byte[] data) {
        this.store = new Store(data.clone(), data.length);
    }

    /** Wraps {@code source}: both share bytes and indices. */
    public FriendlyByteBuf(FriendlyByteBuf source) {
        this.store = source.store;
    }

    // ---- raw buffer ----
    public int readerIndex() { return store.reader; }
    public int writerIndex() { return store.writer; }
    public int readableBytes() { return store.writer - store.reader; }
    public boolean isReadable() { return readableBytes() > 0; }

    private void ensureWritable(int n) {
        if (store.writer + n > store.data.length) {
            store.data = Arrays.copyOf(store.data, Math.max(store.data.length * 2, store.writer + n));
        }
    }

    private void checkReadable(int n) {
        if (n > readableBytes()) {
            throw new IndexOutOfBoundsException("readerIndex(" + store.reader + ") + length(" + n
                    + ") exceeds writerIndex(" + store.writer + "): " + this);
        }
    }

    public FriendlyByteBuf writeByte(int value) {
        ensureWritable(1);
        store.data[store.writer++] = (byte) value;
        return this;
    }

    public byte readByte() {
        checkReadable(1);
        return store.data[store.reader++];
    }

    public FriendlyByteBuf writeBytes(byte[] bytes) {
        return writeBytes(bytes, 0, bytes.length);
    }

    public FriendlyByteBuf writeBytes(byte[] bytes, int offset, int length) {
        ensureWritable(length);
        System.arraycopy(bytes, offset, store.data, store.writer, length);
        store.writer += length;
        return this;
    }

    public FriendlyByteBuf readBytes(byte[] into) {
        checkReadable(into.length);
        System.arraycopy(store.data, store.reader, into, 0, into.length);
        store.reader += into.length;
        return this;
    }

    private long readBig(int bytes) {
        checkReadable(bytes);
        long v = 0;
        for (int i = 0; i < bytes; i++) v = v << 8 | store.data[store.reader++] & 0xFF;
        return v;
    }

    private FriendlyByteBuf writeBig(long v, int bytes) {
        ensureWritable(bytes);
        for (int i = bytes - 1; i >= 0; i--) store.data[store.writer++] = (byte) (v >>> (8 * i));
        return this;
    }

    public FriendlyByteBuf writeBoolean(boolean value) { return writeByte(value ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }
    public FriendlyByteBuf writeShort(int value) { return writeBig(value, 2); }
    public short readShort() { return (short) readBig(2); }
    public FriendlyByteBuf writeInt(int value) { return writeBig(value, 4); }
    public int readInt() { return (int) readBig(4); }
    public FriendlyByteBuf writeLong(long value) { return writeBig(value, 8); }
    public long readLong() { return readBig(8); }
    public FriendlyByteBuf writeFloat(float value) { return writeInt(Float.floatToIntBits(value)); }
    public float readFloat() { return Float.intBitsToFloat(readInt()); }
    public FriendlyByteBuf writeDouble(double value) { return writeLong(Double.doubleToLongBits(value)); }
    public double readDouble() { return Double.longBitsToDouble(readLong()); }

    // ---- Minecraft encodings ----
    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & -128) != 0) {
            writeByte(value & 127 | 128);
            value >>>= 7;
        }
        return writeByte(value);
    }

    public int readVarInt() {
        int result = 0;
        int shift = 0;
        byte b;
        do {
            b = readByte();
            result |= (b & 127) << shift;
            shift += 7;
            if (shift > 35) throw new IllegalStateException("VarInt too big");
        } while ((b & 128) != 0);
        return result;
    }

    public FriendlyByteBuf writeVarLong(long value) {
        while ((value & -128L) != 0L) {
            writeByte((int) (value & 127L) | 128);
            value >>>= 7;
        }
        return writeByte((int) value);
    }

    public long readVarLong() {
        long result = 0L;
        int shift = 0;
        byte b;
        do {
            b = readByte();
            result |= (long) (b & 127) << shift;
            shift += 7;
            if (shift > 70) throw new IllegalStateException("VarLong too big");
        } while ((b & 128) != 0);
        return result;
    }

    public FriendlyByteBuf writeUtf(String string) {
        return writeUtf(string, MAX_STRING_LENGTH);
    }

    public FriendlyByteBuf writeUtf(String string, int maxLength) {
        // This limit and the encoded-byte limit below throw IllegalArgumentException here;
        // Minecraft throws netty's EncoderException for both.
        if (string.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + string.length() + " characters, max " + maxLength + ")");
        }
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > maxLength * 3) {
            throw new IllegalArgumentException("String too big (was " + bytes.length + " bytes encoded, max " + maxLength * 3 + ")");
        }
        writeVarInt(bytes.length);
        return writeBytes(bytes);
    }

    public String readUtf() {
        return readUtf(MAX_STRING_LENGTH);
    }

    public String readUtf(int maxLength) {
        int maxBytes = maxLength * 3;
        int length = readVarInt();
        if (length > maxBytes) {
            throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed ("
                    + length + " > " + maxBytes + ")");
        }
        if (length < 0) throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
        // A length past the readable bytes reaches readBytes and throws IndexOutOfBoundsException
        // here; Minecraft checks it before reading and throws DecoderException, as it does for the
        // other limits in this method, which throw IllegalStateException here.
        byte[] bytes = new byte[length];
        readBytes(bytes);
        String string = new String(bytes, StandardCharsets.UTF_8);
        if (string.length() > maxLength) {
            throw new IllegalStateException("The received string length is longer than maximum allowed ("
                    + string.length() + " > " + maxLength + ")");
        }
        return string;
    }

    public FriendlyByteBuf writeByteArray(byte[] array) {
        writeVarInt(array.length);
        return writeBytes(array);
    }

    public byte[] readByteArray() {
        return readByteArray(readableBytes());
    }

    public byte[] readByteArray(int maxSize) {
        int size = readVarInt();
        // Minecraft throws DecoderException here, not IllegalStateException.
        if (size > maxSize) throw new IllegalStateException("ByteArray with size " + size + " is bigger than allowed " + maxSize);
        byte[] bytes = new byte[size];
        readBytes(bytes);
        return bytes;
    }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        return writeLong(pos.asLong());
    }

    public BlockPos readBlockPos() {
        return BlockPos.of(readLong());
    }

    public FriendlyByteBuf writeResourceLocation(ResourceLocation id) {
        return writeUtf(id.toString());
    }

    public ResourceLocation readResourceLocation() {
        return ResourceLocation.parse(readUtf(MAX_STRING_LENGTH));
    }

    public CompoundTag readNbt() {
        return readNbt(NbtAccounter.create(DEFAULT_NBT_QUOTA));
    }

    public CompoundTag readNbt(NbtAccounter accounter) {
        Tag tag;
        try {
            // Minecraft wraps a read failure in EncoderException rather than UncheckedIOException,
            // and throws DecoderException for a tag that is not a compound.
            tag = NbtIo.readAnyTag(new DataInputStream(inputView()), accounter);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (tag == EndTag.INSTANCE) return null;
        if (tag instanceof CompoundTag compound) return compound;
        throw new IllegalStateException("Not a compound tag: " + tag);
    }

    // ---- collections ----
    public <T> FriendlyByteBuf writeCollection(Collection<T> collection, StreamEncoder<? super FriendlyByteBuf, T> writer) {
        writeVarInt(collection.size());
        for (T element : collection) writer.encode(this, element);
        return this;
    }

    public <T, C extends Collection<T>> C readCollection(IntFunction<C> factory, StreamDecoder<? super FriendlyByteBuf, T> reader) {
        int size = readVarInt();
        C collection = factory.apply(size);
        for (int i = 0; i < size; i++) collection.add(reader.decode(this));
        return collection;
    }

    public <T> List<T> readList(StreamDecoder<? super FriendlyByteBuf, T> reader) {
        return readCollection(ArrayList::new, reader);
    }

    // ---- stream views for NBT ----

    private InputStream inputView() {
        return new InputStream() {
            @Override
            public int read() {
                return isReadable() ? readByte() & 0xFF : -1;
            }

            @Override
            public int read(byte[] b, int off, int len) {
                if (len == 0) return 0;
                int n = Math.min(len, readableBytes());
                if (n <= 0) return -1;
                System.arraycopy(store.data, store.reader, b, off, n);
                store.reader += n;
                return n;
            }
        };
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(ridx: " + store.reader + ", widx: " + store.writer + ", cap: " + store.data.length + ")";
    }
}
