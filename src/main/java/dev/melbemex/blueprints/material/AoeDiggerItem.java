/*
 * A digging tool whose speed and drop rules cover a whole list of block tags rather than one. When
 * a player breaks a block on the server, mineBlock finds the axis of the face that was hit and
 * breaks every other suitable block in the square across that axis. Each extra block goes through
 * the player's game mode, and so back through mineBlock; the static breakingArea flag stops these
 * nested calls from starting squares of their own.
 */
package dev.melbemex.blueprints.material;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Hammers and excavators: a digging tool of the tier for every tag of its list, which also breaks
 * the (2r+1) x (2r+1) square around the broken block, in the plane of the face that was hit.
 */
public class AoeDiggerItem extends DiggerItem {

    /**
     * Set while the extra blocks are broken: each of them comes back through mineBlock, and must
     * not start a square of its own. The server thread is the only one that breaks blocks.
     */
    private static boolean breakingArea = false;

    /**
     * Copied at construction; the first tag also goes to DiggerItem, so the list must not be
     * empty.
     */
    private final List<TagKey<Block>> mineables;
    /**
     * 0 turns the square off; 1 gives a 3 × 3 square, i.e. 8 extra blocks around the centre.
     */
    private final int radius;

    public AoeDiggerItem(Tier tier, List<TagKey<Block>> mineables, Item.Properties properties, int radius) {
        // DiggerItem takes a single tag; the overrides below widen it to the whole list.
        super(tier, mineables.get(0), properties);
        this.mineables = List.copyOf(mineables);
        this.radius = radius;
    }

    private boolean mines(BlockState state) {
        for (TagKey<Block> tag : mineables) {
            if (state.is(tag)) {
                return true;
            }
        }
        return false;
    }

    /** Tier speed on every tag of the list, as a vanilla tool does on its own tag. */
    @Override
    public float getDestroySpeed(ItemStack stack, BlockState state) {
        // Blocks outside every tag dig at 1.0, the bare-hand speed.
        return mines(state) ? getTier().getSpeed() : 1.0F;
    }

    /** Blocks of the tier's incorrect-for-drops tag give nothing, as with a vanilla tool. */
    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        // Both conditions are needed: a block in a listed tag but also in the tier's incorrect tag
        // still drops nothing.
        return mines(state) && !state.is(getTier().getIncorrectBlocksForDrops());
    }

    @Override
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        // The base call spends the durability of the broken block itself.
        boolean result = super.mineBlock(stack, level, state, pos, miner);
        // The square is skipped on the client, during a nested break, at radius 0, and for miners
        // that are not server players, who break only the one block.
        if (!level.isClientSide && !breakingArea && radius > 0 && miner instanceof ServerPlayer player) {
            breakingArea = true;
            // The finally block clears the flag even if a break throws; a flag left set would stop
            // every later square.
            try {
                breakArea(stack, level, pos, hitFace(player, pos).getAxis(), player);
            } finally {
                breakingArea = false;
            }
        }
        return result;
    }

    /** The face the player is looking at on this block, else the nearest axis of the look. */
    private static Direction hitFace(ServerPlayer player, BlockPos pos) {
        // Picks without fluids, at partial tick 0, over the player's own block reach.
        HitResult hit = player.pick(player.blockInteractionRange(), 0.0F, false);
        // The hit face is used only when the pick lands on the broken block itself; any other hit
        // falls back to the look direction.
        if (hit instanceof BlockHitResult blockHit && hit.getType() == HitResult.Type.BLOCK
                && blockHit.getBlockPos().equals(pos)) {
            return blockHit.getDirection();
        }
        Vec3 look = player.getLookAngle();
        // Picks the direction closest to the look vector, e.g. a look of (0.1, -0.9, 0.2) gives
        // DOWN, axis Y, so the square is horizontal.
        return Direction.getNearest(look.x, look.y, look.z);
    }

    private void breakArea(ItemStack stack, Level level, BlockPos center, Direction.Axis axis, ServerPlayer player) {
        // a and b each run from -radius to radius; at radius 1 that is 9 cells, the centre
        // skipped, since it is already broken.
        for (int a = -radius; a <= radius; a++) {
            for (int b = -radius; b <= radius; b++) {
                if (a == 0 && b == 0) {
                    continue;
                }
                // The square lies across the axis of the hit face.
                BlockPos pos = switch (axis) {
                    // An X face is flat in Y and Z, so the offsets go there and X stays fixed; the
                    // other two cases follow the same rule.
                    case X -> center.offset(0, a, b);
                    case Y -> center.offset(a, 0, b);
                    case Z -> center.offset(a, b, 0);
                };
                BlockState state = level.getBlockState(pos);
                // Skips air, unbreakable blocks (negative destroy speed) and blocks this tool
                // would not harvest, so the square never breaks what the centre block's own rules
                // would refuse.
                if (state.isAir() || state.getDestroySpeed(level, pos) < 0.0F || !isCorrectToolForDrops(stack, state)) {
                    continue;
                }
                // Outil cassé en cours de route : le reste de la zone reste en place.
                if (stack.isEmpty()) {
                    return;
                }
                // The normal path: break event, drops (and auto-smelt), durability via mineBlock.
                player.gameMode.destroyBlock(pos);
            }
        }
    }
}
