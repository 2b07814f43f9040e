// Stand-in for net.minecraft.world.level.block.Block (Minecraft 1.21.1 / NeoForge 21.1): a block with its state definition,
// item, name, tags and drops (posting NeoForge's BlockDropsEvent), not the real code.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

import org.jetbrains.annotations.Nullable;

public class Block extends BlockBehaviour implements ItemLike {
    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultBlockState;
    private Holder.Reference<Block> holder;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        this.stateDefinition = builder.create(Block::defaultBlockState, BlockState::new);
        registerDefaultState(stateDefinition.any());
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void registerDefaultState(BlockState state) { this.defaultBlockState = state; }

    public final BlockState defaultBlockState() { return defaultBlockState; }

    public StateDefinition<Block, BlockState> getStateDefinition() { return stateDefinition; }

    @Nullable
    public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState(); }

    /**
     * This stub only returns the state, unlike Minecraft, where playerWillDestroy also spawns the
     * break particles and sends a block-destroy game event before returning it.
     */
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) { return state; }

    /** After a player broke the block with a tool that may harvest it: the drops, with that tool. */
    public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, ItemStack tool) {
        // This stub only drops the resources, unlike Minecraft, which first awards the player the
        // block-mined statistic and adds food exhaustion, then drops them.
        dropResources(state, level, pos, blockEntity, player, tool);
    }

    public void destroy(LevelAccessor level, BlockPos pos, BlockState state) {
    }

    public SoundType getSoundType(BlockState state) { return properties.soundType; }

    @Override
    public Item asItem() { return Item.byBlock(this); }

    public String getDescriptionId() {
        return BuiltInRegistries.BLOCK.getResourceKey(this)
                .map(k -> "block." + k.location().getNamespace() + "." + k.location().getPath().replace('/', '.'))
                .orElse("block.unregistered");
    }

    public MutableComponent getName() { return Component.translatable(getDescriptionId()); }

    public Holder.Reference<Block> builtInRegistryHolder() {
        if (holder == null) {
            ResourceKey<Block> key = BuiltInRegistries.BLOCK.getResourceKey(this).orElse(null);
            // An unregistered block gets a new unbound holder on every call, and none is cached,
            // unlike Minecraft, where each block owns one intrusive holder from the moment it is
            // built.
            if (key == null) return new Holder.Reference<>(null, this);
            holder = BuiltInRegistries.BLOCK.getHolderOrThrow(key);
        }
        return holder;
    }

    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity blockEntity) {
        return getDrops(state, level, pos, blockEntity, null, ItemStack.EMPTY);
    }

    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity blockEntity,
                                           @Nullable Entity entity, ItemStack tool) {
        LootParams.Builder params = new LootParams.Builder(level)
                .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos))
                .withParameter(LootContextParams.TOOL, tool)
                .withOptionalParameter(LootContextParams.THIS_ENTITY, entity)
                .withOptionalParameter(LootContextParams.BLOCK_ENTITY, blockEntity);
        return state.getDrops(params);
    }

    public static void dropResources(BlockState state, Level level, BlockPos pos) {
        dropResources(state, level, pos, null, null, ItemStack.EMPTY);
    }

    public static void dropResources(BlockState state, LevelAccessor level, BlockPos pos, @Nullable BlockEntity blockEntity) {
        if (level instanceof Level l) dropResources(state, l, pos, blockEntity, null, ItemStack.EMPTY);
    }

    /**
     * As NeoForge: the drops become item entities, BlockDropsEvent is posted on the game bus with that list, and unless
     * it is cancelled the (possibly changed) entities are added to the level. Server side only.
     */
    public static void dropResources(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity blockEntity,
                                     @Nullable Entity entity, ItemStack tool) {
        if (!(level instanceof ServerLevel server)) return;
        List<ItemEntity> drops = new ArrayList<>();
        for (ItemStack stack : getDrops(state, server, pos, blockEntity, entity, tool)) {
            if (!stack.isEmpty()) drops.add(itemEntity(level, pos, stack));
        }
        BlockDropsEvent event = new BlockDropsEvent(server, pos, state, blockEntity, drops, entity, tool);
        NeoForge.EVENT_BUS.post(event);
        if ((Object) event instanceof ICancellableEvent cancellable && cancellable.isCanceled()) return;
        // Nothing follows the drops in this stub, unlike Minecraft, where the state's
        // spawnAfterBreak is also called, which is how blocks such as ores drop experience.
        for (ItemEntity drop : event.getDrops()) level.addFreshEntity(drop);
    }

    private static ItemEntity itemEntity(Level level, BlockPos pos, ItemStack stack) {
        double x = pos.getX() + 0.5 + (level.random.nextDouble() - 0.5) * 0.5;
        double y = pos.getY() + 0.5 + (level.random.nextDouble() - 0.5) * 0.5 - 0.125;
        double z = pos.getZ() + 0.5 + (level.random.nextDouble() - 0.5) * 0.5;
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        item.setDefaultPickUpDelay();
        return item;
    }

    @Override
    public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getResourceKey(this).map(k -> k.location().toString()).orElse("unregistered") + "}"; }
}
