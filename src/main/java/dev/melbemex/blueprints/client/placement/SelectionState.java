/*
 * Holds one region selection per client in static fields that the selection screens read and
 * change. start() puts both corners on the targeted block and marks the selection active, the
 * nudge methods move one corner by an offset, and the anchor methods jump one corner to the
 * crosshair block. volume() delegates the inclusive count to RegionCapture, so the client shows
 * the same number the server checks. Stopping only clears the flag, so a later reader still sees
 * the old corners.
 */
package dev.melbemex.blueprints.client.placement;

import dev.melbemex.blueprints.capture.RegionCapture;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * Client singleton holding the region selection: its two corners (inclusive) and whether a
 * selection is in progress. Kept in memory only.
 */
public final class SelectionState {

    private SelectionState() {}

    private static boolean active = false;
    /**
     * BlockPos is immutable; every move below stores a new instance rather than editing this one.
     */
    private static BlockPos cornerA = BlockPos.ZERO;
    private static BlockPos cornerB = BlockPos.ZERO;

    /** Both corners start on the same block, so the first volume is 1. */
    public static void start() {
        BlockPos pos = crosshairBlock();
        cornerA = pos;
        cornerB = pos;
        active = true;
    }

    /** The corners keep their last values until the next start(). */
    public static void stop() {
        active = false;
    }

    public static boolean isActive() {
        return active;
    }

    public static BlockPos cornerA() {
        return cornerA;
    }

    public static BlockPos cornerB() {
        return cornerB;
    }

    public static void nudgeA(int dx, int dy, int dz) {
        // offset builds a new position, e.g. nudgeA(0, 1, 0) on (7, 1, 5) gives (7, 2, 5); corners
        // are never clamped or reordered.
        cornerA = cornerA.offset(dx, dy, dz);
    }

    public static void nudgeB(int dx, int dy, int dz) {
        cornerB = cornerB.offset(dx, dy, dz);
    }

    /** Coin A sur le bloc visé. */
    public static void anchorA() {
        cornerA = crosshairBlock();
    }

    /** Coin B sur le bloc visé. */
    public static void anchorB() {
        cornerB = crosshairBlock();
    }

    /** Counted inclusively, the same way the server checks the capture. */
    public static long volume() {
        // Corners may come in any order; e.g. (0, 0, 0) and (2, 0, 1) span 3 × 1 × 2 = 6 blocks.
        return RegionCapture.volume(cornerA, cornerB);
    }

    /**
     * The targeted block itself (a corner of a region lies on the blocks to copy, not against
     * them); without a targeted block, the same fallbacks as the placement origin: four blocks
     * ahead of the player, else the world origin.
     */
    private static BlockPos crosshairBlock() {
        Minecraft mc = Minecraft.getInstance();
        // hitResult can be null or a miss; the pattern test fails on both and falls through to the
        // fallback.
        if (mc.hitResult instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK) {
            return hit.getBlockPos();
        }
        return PlacementState.initialOrigin();
    }
}
