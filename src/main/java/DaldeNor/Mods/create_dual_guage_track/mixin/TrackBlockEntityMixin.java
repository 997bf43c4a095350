package DaldeNor.Mods.create_dual_guage_track.mixin;

import DaldeNor.Mods.create_dual_guage_track.content.DualGaugeTrackBlock;

import com.simibubi.create.content.trains.track.BezierConnection;
import com.simibubi.create.content.trains.track.TrackBlock;
import com.simibubi.create.content.trains.track.TrackBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Set the {@code FLIPPED} blockstate when a non-primary curve connection is added.
 *
 * <p>The new piece is flipped according to the curve's build direction and the
 * origin block of the chain, then the same value is propagated to straight
 * neighbours of the same shape.</p>
 */
@Mixin(TrackBlockEntity.class)
public abstract class TrackBlockEntityMixin {

    /**
     * Runs after Create has added the connection, and only on the server side.
     */
    @Inject(method = "addConnection", at = @At("TAIL"))
    private void create_dual_guage_track$alignFlipToCurve(BezierConnection connection, CallbackInfo ci) {
        TrackBlockEntity be = (TrackBlockEntity) (Object) this;
        Level level = be.getLevel();
        if (level == null || level.isClientSide()) return;

        BlockState state = be.getBlockState();
        if (!(state.getBlock() instanceof DualGaugeTrackBlock)) return;
        if (!state.hasProperty(DualGaugeTrackBlock.FLIPPED)) return;

        List<Vec3> axes = state.getValue(TrackBlock.SHAPE).getAxes();
        if (axes.isEmpty()) return;
        Vec3 axis = axes.get(0);

        // Horizontal curve direction: starts.getSecond() - starts.getFirst().
        Vec3 dir = connection.starts.getSecond().subtract(connection.starts.getFirst()).multiply(1, 0, 1);
        // A start pair with almost no horizontal separation has no usable direction, so nothing is
        // changed.
        if (dir.lengthSqr() < 1e-6) return;

        // Only non-primary connections are handled; flip when the build runs along the axis.
        if (connection.isPrimary()) return;
        boolean buildFlip = dir.dot(axis) > 0;

        // Compare with the chain's origin block (the connection's other BE position):
        // if its forward direction opposes the build direction, invert the result.
        boolean chainFlip = false;
        BlockPos originPos = connection.bePositions.getSecond();
        BlockState originState = level.getBlockState(originPos);
        if (originState.getBlock() == state.getBlock() && originState.hasProperty(DualGaugeTrackBlock.FLIPPED)) {
            Vec3 originAxis = originState.getValue(TrackBlock.SHAPE).getAxes().get(0);
            if (originState.getValue(DualGaugeTrackBlock.FLIPPED)) originAxis = originAxis.scale(-1);
            Vec3 originForward = originAxis.multiply(1, 0, 1);
            Vec3 buildFromOrigin = connection.starts.getFirst().subtract(connection.starts.getSecond()).multiply(1, 0, 1);
            chainFlip = originForward.dot(buildFromOrigin) < 0;
        }
        // A chain flip inverts the build flip: true ^ true gives false.
        boolean flip = buildFlip ^ chainFlip;

        BlockPos pos = be.getBlockPos();
        if (state.getValue(DualGaugeTrackBlock.FLIPPED) != flip) {
            // Flag 2 sends the change to clients without neighbour updates.
            level.setBlock(pos, state.setValue(DualGaugeTrackBlock.FLIPPED, flip), 2);
        }

        // Sign of each axis component, so a diagonal axis steps by (±1, 0, ±1); an axis with no X
        // or Z part gives zero and stops propagation.
        BlockPos stepFwd = new BlockPos((int) Math.signum(axis.x), 0, (int) Math.signum(axis.z));
        if (stepFwd.equals(BlockPos.ZERO)) return;
        for (BlockPos direction : new BlockPos[]{stepFwd, new BlockPos(-stepFwd.getX(), 0, -stepFwd.getZ())}) {
            BlockPos p = pos;
            // Walks at most 512 blocks each way and stops at the first block that differs in
            // block, FLIPPED support or shape.
            for (int i = 0; i < 512; i++) {
                p = p.offset(direction);
                BlockState neighbor = level.getBlockState(p);
                if (neighbor.getBlock() != state.getBlock()) break;
                if (!neighbor.hasProperty(DualGaugeTrackBlock.FLIPPED)) break;
                if (neighbor.getValue(TrackBlock.SHAPE) != state.getValue(TrackBlock.SHAPE)) break;
                if (neighbor.getValue(DualGaugeTrackBlock.FLIPPED) != flip) {
                    level.setBlock(p, neighbor.setValue(DualGaugeTrackBlock.FLIPPED, flip), 2);
                }
            }
        }
    }
}
