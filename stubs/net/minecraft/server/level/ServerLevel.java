// Stand-in for net.minecraft.server.level.ServerLevel (Minecraft 1.21.1): the server's level: Level storage plus its
// server, saved data in <world>/data and game/day time in <world>/level.dat, entity ticking, not the real code.
package net.minecraft.server.level;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Path levelDirectory;
    private final DimensionDataStorage dataStorage;

    /** {@code levelDirectory} is the world folder (world/); the overworld keeps its saved data in world/data. */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Path levelDirectory) {
        super(dimension, false, null);
        this.server = server;
        this.levelDirectory = levelDirectory;
        Path dimensionDir = dimension == Level.OVERWORLD ? levelDirectory
                : levelDirectory.resolve(dimension == Level.NETHER ? "DIM-1" : "DIM1");
        this.dataStorage = new DimensionDataStorage(dimensionDir.resolve("data"));
        loadLevelData();
    }

    public MinecraftServer getServer() { return server; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public RecipeManager getRecipeManager() { return server.getRecipeManager(); }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : getAllEntities()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    /** Entities of one type that pass the predicate. */
    public <T extends Entity> List<? extends T> getEntities(EntityType<T> type, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (Entity e : getAllEntities()) {
            if (e.getType() == type) {
                @SuppressWarnings("unchecked") T t = (T) e;
                if (predicate.test(t)) out.add(t);
            }
        }
        return out;
    }

    /** Particles are not shown by this host; returns how many players would have received them. */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                         double xDist, double yDist, double zDist, double speed) {
        return players().size();
    }

    /** One tick: game and day time advance, every entity ticks. */
    public void tick(BooleanSupplier hasTimeLeft) {
        setGameTime(getGameTime() + 1);
        setDayTime(getDayTime() + 1);
        for (Entity e : getAllEntities()) {
            if (!e.isRemoved()) e.tick();
        }
    }

    // ---- level.dat (game time) and saved data ----
    private Path levelDataFile() {
        return levelDirectory.resolve("level.dat");
    }

    private void loadLevelData() {
        if (dimension() != Level.OVERWORLD || !Files.isRegularFile(levelDataFile())) return;
        try {
            CompoundTag data = NbtIo.readCompressed(levelDataFile(), NbtAccounter.unlimitedHeap()).getCompound("Data");
            setGameTime(data.getLong("Time"));
            setDayTime(data.getLong("DayTime"));
        } catch (IOException e) {
            System.err.println("Failed to read " + levelDataFile() + ": " + e);
        }
    }

    /** Writes the dirty saved data and, for the overworld, level.dat. The host posts LevelEvent.Save first. */
    public void save() {
        dataStorage.save();
        if (dimension() != Level.OVERWORLD) return;
        CompoundTag data = new CompoundTag();
        data.putLong("Time", getGameTime());
        data.putLong("DayTime", getDayTime());
        data.putString("LevelName", levelDirectory.getFileName().toString());
        data.putInt("DataVersion", 3955);
        CompoundTag root = new CompoundTag();
        root.put("Data", data);
        try {
            Files.createDirectories(levelDirectory);
            NbtIo.writeCompressed(root, levelDataFile());
        } catch (IOException e) {
            System.err.println("Failed to write " + levelDataFile() + ": " + e);
        }
    }
}
