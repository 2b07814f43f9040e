// Stand-in for net.minecraft.world.level.storage.DimensionDataStorage (Minecraft 1.21.1): the SavedData of a level, read
// from and written to <world>/data/<name>.dat, not the real code.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.Nullable;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    private final File dataFolder;
    private final HolderLookup.Provider registries;

    /** As vanilla (folder, DataFixer, registries); the data fixer is accepted as an Object and not used. */
    public DimensionDataStorage(File dataFolder, Object fixerUpper, HolderLookup.Provider registries) {
        this.dataFolder = dataFolder;
        this.registries = registries;
    }

    public DimensionDataStorage(File dataFolder) { this(dataFolder, null, RegistryAccess.EMPTY); }

    public DimensionDataStorage(Path dataFolder) { this(dataFolder.toFile()); }

    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        T data = get(factory, name);
        if (data == null) {
            data = factory.constructor().get();
            set(name, data);
        }
        return data;
    }

    /** The cached data, else the data read from its file, else null. */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T get(SavedData.Factory<T> factory, String name) {
        SavedData cached = cache.get(name);
        if (cached != null) return (T) cached;
        File file = getDataFile(name);
        // A missing or unreadable file is not cached here, so later calls read the disk again;
        // vanilla caches the null result.
        if (!file.exists()) return null;
        try {
            CompoundTag root = NbtIo.readCompressed(file.toPath(), NbtAccounter.unlimitedHeap());
            T data = factory.deserializer().apply(root.getCompound("data"), registries);
            cache.put(name, data);
            return data;
        } catch (IOException | RuntimeException e) {
            System.err.println("Error loading saved data: " + name + ": " + e);
            return null;
        }
    }

    public void set(String name, SavedData data) { cache.put(name, data); }

    /** Writes every dirty data to its file. */
    public void save() {
        cache.forEach((name, data) -> data.save(getDataFile(name), registries));
    }

    private File getDataFile(String name) { return new File(dataFolder, name + ".dat"); }
}
