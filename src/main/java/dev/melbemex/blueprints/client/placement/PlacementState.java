package dev.melbemex.blueprints.client.placement;

import dev.melbemex.blueprints.schematic.SchematicData;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Client singleton holding the in-flight placement session: which schematic
 * is being placed, its quoted price and nonce, its origin and its
 * quarter-turn rotation.
 */
public final class PlacementState {

    private PlacementState() {}

    private static SchematicData data = null;
    private static double price = 0;
    private static int nonce = -1;
    private static BlockPos origin = BlockPos.ZERO;
    private static int rotation = 0; // quarter turns, 0..3

    private static boolean meshDirty = false;

    public static void start(SchematicData schematic, double quotedPrice, int quoteNonce) {
        data = schematic;
        price = quotedPrice;
        nonce = quoteNonce;
        // Rotation is reset before the origin is computed.
        rotation = 0;
        origin = initialOrigin();
        meshDirty = true;
    }

    public static void stop() {
        // Only the schematic is cleared. Price, nonce, origin and rotation keep their last values
        // until the next start().
        data = null;
    }

    public static boolean isActive() {
        return data != null;
    }

    public static SchematicData data() {
        return data;
    }

    public static double price() {
        return price;
    }

    public static int nonce() {
        return nonce;
    }

    public static BlockPos origin() {
        return origin;
    }

    public static int rotation() {
        return rotation;
    }

    /** Block-coordinate nudge relative to the current origin. */
    public static void nudge(int dx, int dy, int dz) {
        // Leaves meshDirty unchanged; only start() and rotate() set it.
        origin = origin.offset(dx, dy, dz);
    }

    /** Advances the rotation by one quarter turn, wrapping within 0..3. */
    public static void rotate() {
        // Masking with 3 wraps 3 + 1 to 0, matching mod 4 for these non-negative values.
        rotation = (rotation + 1) & 3;
        meshDirty = true;
    }

    /**
     * Re-anchors the origin on the block face under the crosshair, or at a
     * point four blocks ahead of the player if no block is targeted.
     */
    public static void anchorToCrosshair() {
        origin = initialOrigin();
    }

    /** True right after a start/rotate; reading it clears the flag. */
    public static boolean consumeMeshDirty() {
        boolean wasDirty = meshDirty;
        meshDirty = false;
        return wasDirty;
    }

    static BlockPos initialOrigin() {
        Minecraft mc = Minecraft.getInstance();
        // The type check is needed because a BlockHitResult can also report a miss.
        if (mc.hitResult instanceof BlockHitResult hit && mc.hitResult.getType() == HitResult.Type.BLOCK) {
            // Uses the neighbouring block on the hit face, so the origin lies against the targeted
            // block rather than inside it.
            return hit.getBlockPos().relative(hit.getDirection());
        }
        if (mc.player != null) {
            Vec3 ahead = mc.player.position().add(mc.player.getLookAngle().scale(4.0));
            // Floors each axis. For example, a point at (14.3, 64.0, 5.7) becomes (14, 64, 5).
            return BlockPos.containing(ahead);
        }
        return BlockPos.ZERO;
    }
}
