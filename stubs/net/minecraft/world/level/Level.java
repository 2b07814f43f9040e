// Stand-in for net.minecraft.world.level.Level (Minecraft 1.21.1): a level storing blocks, block entities and entities in
// memory (storage that a second Level, the client's, can share), not the real code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

/**
 * Blocks absent from the map read as air. setBlock follows the vanilla order: the old state's onRemove (which removes
 * its block entity when the block changes), then the new block entity for an EntityBlock, then onPlace. Flags are
 * accepted and ignored (no neighbour updates, no packets: the client shares this storage).
 */
public class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = dimension("overworld");
    public static final ResourceKey<Level> NETHER = dimension("the_nether");
    public static final ResourceKey<Level> END = dimension("the_end");

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final LevelLightEngine lightEngine = new LevelLightEngine();
    private DamageSources damageSources;
    private Storage storage;

    /** What a level holds; shared between the server level and the client's level. */
    protected static final class Storage {
        final Map<BlockPos, BlockState> blocks = new HashMap<>();
        final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
        final List<Entity> entities = new ArrayList<>();
        long gameTime;
        long dayTime;
    }

    /** A level of the given side; with shareWith non-null it reads and writes that level's storage. */
    protected Level(boolean clientSide, @Nullable Level shareWith) {
        this(OVERWORLD, clientSide, shareWith);
    }

    protected Level(ResourceKey<Level> dimension, boolean clientSide, @Nullable Level shareWith) {
        this.dimension = dimension;
        this.isClientSide = clientSide;
        this.storage = shareWith != null ? shareWith.storage : new Storage();
    }

    private static ResourceKey<Level> dimension(String name) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("minecraft", name));
    }

    @Override public boolean isClientSide() { return isClientSide; }
    public ResourceKey<Level> dimension() { return dimension; }
    @Override public RandomSource getRandom() { return random; }
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }

    public DamageSources damageSources() {
        if (damageSources == null) damageSources = new DamageSources();
        return damageSources;
    }

    @Override public long getGameTime() { return storage.gameTime; }
    public void setGameTime(long time) { storage.gameTime = time; }
    public long getDayTime() { return storage.dayTime; }
    public void setDayTime(long time) { storage.dayTime = time; }
    /**
     * These are fixed overworld bounds for every dimension, so NETHER and END levels also span -64
     * to 319 here; vanilla takes them from the dimension type, which for the nether and end is 0
     * to 255.
     */
    @Override public int getHeight() { return 384; }
    @Override public int getMinBuildHeight() { return -64; }
    /**
     * Always true here; vanilla answers whether the chunk holding the position is loaded.
     */
    public boolean isLoaded(BlockPos pos) { return true; }

    // ---- blocks ----

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = storage.blocks.get(pos);
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    @Override
    public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) { return setBlock(pos, state, flags, 512); }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (isOutsideBuildHeight(pos)) return false;
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) storage.blocks.remove(pos);
        else storage.blocks.put(pos, state);
        boolean moving = (flags & 64) != 0;
        if (!isClientSide) old.onRemove(this, pos, state, moving);
        else if (!old.is(state.getBlock()) && old.hasBlockEntity()) removeBlockEntity(pos);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity be = storage.blockEntities.get(pos);
            if (be == null || !be.getType().isValid(state)) {
                be = entityBlock.newBlockEntity(pos, state);
                if (be != null) setBlockEntity(be);
            } else {
                be.setBlockState(state);
            }
        }
        if (!isClientSide) state.onPlace(this, pos, old, moving);
        return true;
    }

    @Override
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), 3 | (isMoving ? 64 : 0));
    }

    @Override
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) { return destroyBlock(pos, dropBlock, null, 512); }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity) { return destroyBlock(pos, dropBlock, entity, 512); }

    /** As vanilla: drops go through Block.dropResources with an empty tool (player breaking goes through playerDestroy). */
    @Override
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity, int recursionLeft) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (dropBlock) {
            BlockEntity be = state.hasBlockEntity() ? getBlockEntity(pos) : null;
            Block.dropResources(state, this, pos, be, entity, net.minecraft.world.item.ItemStack.EMPTY);
        }
        // Unlike vanilla, no break particles and sound level event and no BLOCK_DESTROY game event
        // are sent around this replacement.
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), 3, recursionLeft);
    }

    // ---- block entities ----

    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        BlockEntity be = storage.blockEntities.get(pos);
        // A missing block entity is created on demand only on the server side here; vanilla
        // creates it on either side, so a client Level in this stub returns null instead.
        if (be == null && !isClientSide) {
            BlockState state = getBlockState(pos);
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                be = entityBlock.newBlockEntity(pos.immutable(), state);
                if (be != null) setBlockEntity(be);
            }
        }
        return be;
    }

    public void setBlockEntity(BlockEntity be) {
        BlockPos pos = be.getBlockPos().immutable();
        if (!getBlockState(pos).hasBlockEntity()) return;
        be.setLevel(this);
        be.clearRemoved();
        BlockEntity previous = storage.blockEntities.put(pos, be);
        if (previous != null && previous != be) previous.setRemoved();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = storage.blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    // ---- entities ----

    @Override
    public boolean addFreshEntity(Entity entity) {
        // Adding the same object twice keeps one entry and still returns true, and another entity
        // with the same UUID is added too; vanilla's server level refuses a duplicate UUID and
        // returns false.
        if (!storage.entities.contains(entity)) storage.entities.add(entity);
        return true;
    }

    private List<Entity> live() {
        storage.entities.removeIf(Entity::isRemoved);
        return new ArrayList<>(storage.entities);
    }

    /** A snapshot of the entities not removed. */
    public Iterable<Entity> getAllEntities() { return live(); }

    @Nullable
    public Entity getEntity(int id) {
        for (Entity e : live()) if (e.getId() == id) return e;
        return null;
    }

    @Nullable
    public Entity getEntity(UUID uuid) {
        for (Entity e : live()) if (e.getUUID().equals(uuid)) return e;
        return null;
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB box) { return getEntities(except, box, e -> true); }

    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> out = new ArrayList<>();
        // Dragon parts are not listed here; vanilla's version also adds the parts of an ender
        // dragon that pass the predicate.
        for (Entity e : live()) if (e != except && e.getBoundingBox().intersects(box) && predicate.test(e)) out.add(e);
        return out;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (Entity e : live()) {
            if (type.isInstance(e) && e.getBoundingBox().intersects(box) && predicate.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    public <T extends Entity> List<? extends T> getEntities(EntityTypeTest<Entity, T> test, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (Entity e : live()) {
            T cast = test.tryCast(e);
            if (cast != null && predicate.test(cast)) out.add(cast);
        }
        return out;
    }

    public <T extends Entity> List<T> getEntities(EntityTypeTest<Entity, T> test, AABB box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (T e : getEntities(test, predicate)) if (e.getBoundingBox().intersects(box)) out.add(e);
        return out;
    }

    /** Stand-in convenience for callers passing an EntityType (vanilla's EntityType is an EntityTypeTest). */
    @SuppressWarnings("unchecked")
    public <T extends Entity> List<? extends T> getEntities(EntityType<T> type, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (Entity e : live()) if (e.getType() == type && predicate.test((T) e)) out.add((T) e);
        return out;
    }

    public List<? extends Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity e : live()) if (e instanceof Player p) out.add(p);
        return out;
    }

    // ---- effects (nothing to show in this host) ----

    @Override
    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /**
     * This and the other playSound overloads do nothing in this stub; vanilla plays the sound,
     * with the server sending it to players near the position.
     */
    public void playSound(@Nullable Player player, BlockPos pos, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(@Nullable Player player, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
    }

    // ---- rendering helpers ----

    @Override
    public float getShade(Direction direction, boolean shade) {
        // The client's overworld table is used for every level here; vanilla's server level always
        // returns 1, and the nether's constant ambient light gives 0.9 for up, down and unshaded
        // faces.
        if (!shade) return 1.0F;
        return switch (direction) {
            case DOWN -> 0.5F;
            case UP -> 1.0F;
            case NORTH, SOUTH -> 0.8F;
            case WEST, EAST -> 0.6F;
        };
    }

    @Override
    public LevelLightEngine getLightEngine() { return lightEngine; }

    /**
     * Every position is coloured as Biome.PLAINS with no blending; vanilla's client level blends
     * the colours of the surrounding biomes, so grass and foliage tint vary there.
     */
    @Override
    public int getBlockTint(BlockPos pos, ColorResolver resolver) { return resolver.getColor(Biome.PLAINS, pos.getX(), pos.getZ()); }

    @Override
    public String toString() { return getClass().getSimpleName() + "[" + dimension.location() + "]"; }
}
