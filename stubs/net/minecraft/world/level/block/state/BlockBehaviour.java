// Stand-in for net.minecraft.world.level.block.state.BlockBehaviour (Minecraft 1.21.1): a block's overridable behaviour
// and its Properties, not the real code.
package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public Properties properties() { return properties; }

    protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }

    /** Generic rotation: every direction-valued property (facing...), "axis" and the 16-step "rotation" turn with the block. */
    protected BlockState rotate(BlockState state, Rotation rotation) {
        // Vanilla's default returns the state unchanged and leaves turning to each block's own
        // override.
        if (rotation == Rotation.NONE) return state;
        BlockState out = state;
        for (Property<?> property : state.getProperties()) out = rotateProperty(out, property, rotation);
        return out;
    }

    @SuppressWarnings("unchecked")
    private static BlockState rotateProperty(BlockState state, Property<?> property, Rotation rotation) {
        if (property.getValueClass() == Direction.class) {
            Property<Direction> p = (Property<Direction>) property;
            Direction turned = rotation.rotate(state.getValue(p));
            return p.getPossibleValues().contains(turned) ? state.setValue(p, turned) : state;
        }
        if (property.getValueClass() == Direction.Axis.class
                && (rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90)) {
            Property<Direction.Axis> p = (Property<Direction.Axis>) property;
            Direction.Axis axis = state.getValue(p);
            Direction.Axis turned = axis == Direction.Axis.X ? Direction.Axis.Z : axis == Direction.Axis.Z ? Direction.Axis.X : axis;
            return p.getPossibleValues().contains(turned) ? state.setValue(p, turned) : state;
        }
        if (property == BlockStateProperties.ROTATION_16) {
            return state.setValue(BlockStateProperties.ROTATION_16, rotation.rotate(state.getValue(BlockStateProperties.ROTATION_16), 16));
        }
        return state;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        return InteractionResult.PASS;
    }

    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
    }

    /** Removes the block entity when the block changes (vanilla behaviour). */
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (state.hasBlockEntity() && !state.is(newState.getBlock())) level.removeBlockEntity(pos);
    }

    /** Waterlogged states hold water; every other state holds no fluid. */
    protected FluidState getFluidState(BlockState state) {
        // Vanilla's default always gives the empty fluid; only waterloggable blocks override it to
        // return water.
        return state.hasProperty(BlockStateProperties.WATERLOGGED) && state.getValue(BlockStateProperties.WATERLOGGED)
                ? Fluids.WATER.defaultFluidState() : Fluids.EMPTY.defaultFluidState();
    }

    /** The block's loot table data/<ns>/loot_table/blocks/<path>.json if one is on the classpath, else its plain vanilla drop. */
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        if (properties.noLootTable) return List.of();
        Block block = (Block) this;
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        LootTable table = LootTable.lookup(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "blocks/" + id.getPath()));
        if (table != LootTable.EMPTY) {
            return table.getRandomItems(params.withParameter(LootContextParams.BLOCK_STATE, state).create(LootContextParamSets.BLOCK));
        }
        // Vanilla has no such fallback: a block with no loot table drops nothing.
        Item item = Blocks.vanillaDrop(block);
        return item == Items.AIR ? List.of() : List.of(new ItemStack(item));
    }

    public static class Properties {
        public MapColor mapColor = MapColor.NONE;
        public SoundType soundType = SoundType.STONE;
        public float destroyTime;
        public float explosionResistance;
        public boolean requiresCorrectToolForDrops;
        public boolean hasCollision = true;
        public boolean canOcclude = true;
        public boolean isAir;
        public boolean noLootTable;
        public boolean replaceable;
        public boolean isRandomlyTicking;
        public float friction = 0.6F;
        public ToIntFunction<BlockState> lightEmission = state -> 0;

        public static Properties of() { return new Properties(); }

        public Properties mapColor(MapColor color) { this.mapColor = color; return this; }
        public Properties sound(SoundType sound) { this.soundType = sound; return this; }
        public Properties strength(float destroyTime, float explosionResistance) { return destroyTime(destroyTime).explosionResistance(explosionResistance); }
        public Properties strength(float strength) { return strength(strength, strength); }
        public Properties destroyTime(float time) { this.destroyTime = time; return this; }
        public Properties explosionResistance(float resistance) { this.explosionResistance = Math.max(0.0F, resistance); return this; }
        public Properties requiresCorrectToolForDrops() { this.requiresCorrectToolForDrops = true; return this; }
        public Properties noCollission() { this.hasCollision = false; this.canOcclude = false; return this; }
        public Properties noOcclusion() { this.canOcclude = false; return this; }
        public Properties lightLevel(ToIntFunction<BlockState> emission) { this.lightEmission = emission; return this; }
        public Properties air() { this.isAir = true; return this; }
        public Properties noLootTable() { this.noLootTable = true; return this; }
        public Properties replaceable() { this.replaceable = true; return this; }
        public Properties randomTicks() { this.isRandomlyTicking = true; return this; }
        public Properties friction(float friction) { this.friction = friction; return this; }
    }
}
