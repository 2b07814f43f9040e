// Stand-in for net.minecraft.world.level.saveddata.SavedData (Minecraft 1.21.1): per-world data written as gzip NBT
// {data: ..., DataVersion: n} when dirty, not the real code.
package net.minecraft.world.level.saveddata;

import java.io.File;
import java.io.IOException;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.SharedConstants;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

public abstract class SavedData {
    private boolean dirty;

    public abstract CompoundTag save(CompoundTag tag, HolderLookup.Provider registries);

    public void setDirty() { setDirty(true); }

    public void setDirty(boolean dirty) { this.dirty = dirty; }

    public boolean isDirty() { return dirty; }

    public void save(File file, HolderLookup.Provider registries) {
        if (!isDirty()) return;
        CompoundTag root = new CompoundTag();
        root.put("data", save(new CompoundTag(), registries));
        root.putInt("DataVersion", SharedConstants.getCurrentVersion().getDataVersion().getVersion());
        try {
            File dir = file.getParentFile();
            if (dir != null) dir.mkdirs();
            NbtIo.writeCompressed(root, file.toPath());
        } catch (IOException e) {
            System.err.println("Could not save data " + this + ": " + e);
        }
        // A failed write goes to standard error instead of vanilla's logger. As in vanilla, the
        // flag is still cleared.
        setDirty(false);
    }

    /** The data-fixer type (net.minecraft.util.datafix.DataFixTypes, null in mods) is kept as an Object and not used. */
    public record Factory<T extends SavedData>(Supplier<T> constructor, BiFunction<CompoundTag, HolderLookup.Provider, T> deserializer,
                                               Object type) {
        public Factory(Supplier<T> constructor, BiFunction<CompoundTag, HolderLookup.Provider, T> deserializer) {
            this(constructor, deserializer, null);
        }
    }
}
