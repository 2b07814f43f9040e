// Stand-in for net.minecraft.world.level.BlockGetter (Minecraft 1.21.1): read access to blocks, with a block ray cast, not the real code.
package net.minecraft.world.level;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public interface BlockGetter extends LevelHeightAccessor {
    @Nullable
    BlockEntity getBlockEntity(BlockPos pos);

    BlockState getBlockState(BlockPos pos);

    FluidState getFluidState(BlockPos pos);

    default <T extends BlockEntity> Optional<T> getBlockEntity(BlockPos pos, BlockEntityType<T> type) {
        BlockEntity be = getBlockEntity(pos);
        @SuppressWarnings("unchecked")
        Optional<T> result = be != null && be.getType() == type ? Optional.of((T) be) : Optional.empty();
        return result;
    }

    default int getLightEmission(BlockPos pos) { return getBlockState(pos).getLightEmission(); }

    /** Walks the blocks along the segment (voxel traversal); every non-air block counts as a full cube. */
    default BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom(), to = context.getTo();
        Vec3 d = to.subtract(from);
        Vec3 back = from.subtract(to);
        int x = (int) Math.floor(from.x), y = (int) Math.floor(from.y), z = (int) Math.floor(from.z);
        int sx = (int) Math.signum(d.x), sy = (int) Math.signum(d.y), sz = (int) Math.signum(d.z);
        double dtx = sx == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(d.x);
        double dty = sy == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(d.y);
        double dtz = sz == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(d.z);
        double tx = sx > 0 ? (x + 1 - from.x) * dtx : sx < 0 ? (from.x - x) * dtx : Double.MAX_VALUE;
        double ty = sy > 0 ? (y + 1 - from.y) * dty : sy < 0 ? (from.y - y) * dty : Double.MAX_VALUE;
        double tz = sz > 0 ? (z + 1 - from.z) * dtz : sz < 0 ? (from.z - z) * dtz : Double.MAX_VALUE;
        double t = 0.0;
        Direction face = Direction.getNearest(back.x, back.y, back.z);
        while (t <= 1.0) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = getBlockState(pos);
            // Liquid blocks never count as blocks here, and a COLLIDER cast skips blocks without
            // collision outright rather than testing their collision shape as vanilla does.
            boolean hit = !state.isAir() && !(state.getBlock() instanceof LiquidBlock)
                    && (context.getBlock() != ClipContext.Block.COLLIDER || state.hasCollision());
            // Any fluid mode other than NONE hits every fluid here; vanilla's SOURCE_ONLY hits
            // only source fluids and WATER only water.
            if (!hit && context.getFluid() != ClipContext.Fluid.NONE) hit = !state.getFluidState().isEmpty();
            if (hit) return new BlockHitResult(from.lerp(to, t), face, pos, false);
            if (tx <= ty && tx <= tz) {
                t = tx;
                tx += dtx;
                x += sx;
                face = sx > 0 ? Direction.WEST : Direction.EAST;
            } else if (ty <= tz) {
                t = ty;
                ty += dty;
                y += sy;
                face = sy > 0 ? Direction.DOWN : Direction.UP;
            } else {
                t = tz;
                tz += dtz;
                z += sz;
                face = sz > 0 ? Direction.NORTH : Direction.SOUTH;
            }
        }
        return BlockHitResult.miss(to, Direction.getNearest(back.x, back.y, back.z), BlockPos.containing(to));
    }
}
