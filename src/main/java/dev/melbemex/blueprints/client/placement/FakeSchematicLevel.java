package dev.melbemex.blueprints.client.placement;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.ColorResolver;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.level.material.FluidState;

import org.jetbrains.annotations.Nullable;

/**
 * Wrapper {@link BlockAndTintGetter} pour que le BlockRenderDispatcher vanilla puisse rendre
 * la prévisualisation fantôme.
 *
 * <p>La table {@link #blocks} est indexée sur des positions <em>relatives</em> à l'origine du
 * placement. Le {@link #delegate} fournit l'ombrage, le moteur de lumière, les teintes et les
 * limites de hauteur ; la luminosité est toujours maximale pour que le fantôme ne soit pas sombre.
 */
final class FakeSchematicLevel implements BlockAndTintGetter {

    /**
     * Keys are positions relative to the placement origin. The maps are kept as passed, so later
     * changes to them show through.
     */
    private final Map<BlockPos, BlockState> blocks;
    private final Map<BlockPos, BlockEntity> blockEntities;
    private final Level delegate;
    // Origine du placement : getBlockTint interroge la position MONDE correspondante.
    private final BlockPos origin;

    FakeSchematicLevel(Map<BlockPos, BlockState> blocks, Level delegate, BlockPos origin) {
        // Without a block entity map, getBlockEntity always returns null.
        this(blocks, Map.of(), delegate, origin);
    }

    FakeSchematicLevel(Map<BlockPos, BlockState> blocks, Map<BlockPos, BlockEntity> blockEntities,
                       Level delegate, BlockPos origin) {
        this.blocks = blocks;
        this.blockEntities = blockEntities;
        this.delegate = delegate;
        this.origin = origin;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        // Positions missing from the map read as air. Ghost faces next to empty space are
        // therefore kept when culling.
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        // The fluid comes from the block state, so waterlogged states render their fluid.
        return getBlockState(pos).getFluidState();
    }

    @Override
    public @Nullable BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    @Override
    public float getShade(Direction direction, boolean shade) {
        return delegate.getShade(direction, shade);
    }

    @Override
    public LevelLightEngine getLightEngine() {
        return delegate.getLightEngine();
    }

    @Override
    public int getBrightness(LightLayer layer, BlockPos pos) {
        // Full light regardless of the real world, so the ghost never turns dark.
        return 15;
    }

    @Override
    public int getRawBrightness(BlockPos pos, int amount) {
        return 15;
    }

    @Override
    public int getBlockTint(BlockPos pos, ColorResolver resolver) {
        // The only lookup mapped back to world space. For example, relative (1, 0, 2) with origin
        // (100, 64, -50) samples (101, 64, -48).
        return delegate.getBlockTint(pos.offset(origin), resolver);
    }

    @Override
    public int getHeight() {
        return delegate.getHeight();
    }

    @Override
    public int getMinBuildHeight() {
        return delegate.getMinBuildHeight();
    }
}
