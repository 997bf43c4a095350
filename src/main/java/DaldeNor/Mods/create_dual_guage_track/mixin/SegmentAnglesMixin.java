/*
 * Bakes, once per SegmentAngles, an array of poses for a center rail that runs alongside the
 * track, with each segment point pushed along its normal by Config.centerRailOffset. The sign of
 * that push comes from chainFlip, which reads the FLIPPED state of the connection's origin block
 * in the client level. The array is kept in a unique field and returned through CDGCenterAccess,
 * and TrackRendererMixin reads it by segment index when drawing.
 */
package DaldeNor.Mods.create_dual_guage_track.mixin;

import DaldeNor.Mods.create_dual_guage_track.Config;
import DaldeNor.Mods.create_dual_guage_track.access.CDGCenterAccess;
import DaldeNor.Mods.create_dual_guage_track.content.DualGaugeTrackBlock;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.trains.track.BezierConnection;
import com.simibubi.create.content.trains.track.TrackBlock;
import com.simibubi.create.content.trains.track.TrackRenderer;

import dev.engine_room.flywheel.lib.transform.TransformStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Build a center-rail baked pose per {@link BezierConnection.SegmentAngles},
 * shifted along the segment normals by the configured center rail offset.
 */
@Mixin(BezierConnection.SegmentAngles.class)
public abstract class SegmentAnglesMixin implements CDGCenterAccess {

    /**
     * Indexed by segment index, so it has segmentCount + 1 slots; it is null until the
     * constructor-tail bake runs, and any slot with no preceding point stays null.
     */
    @Unique private PoseStack.Pose[] create_dual_guage_track$center;

    @Override
    public PoseStack.Pose[] cdg$centerTransform() {
        // Returns the stored array itself, so every caller shares the same instance.
        return create_dual_guage_track$center;
    }

    /**
     * Runs at the end of the constructor, so the poses are baked once per SegmentAngles instance.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void create_dual_guage_track$bakeCenter(BezierConnection bc, CallbackInfo ci) {
        int segmentCount = bc.getSegmentCount();
        // One slot per segment index from 0 to segmentCount; for example, 8 segments give 9 slots.
        PoseStack.Pose[] out = new PoseStack.Pose[segmentCount + 1];
        // Read at bake time, so a config change only affects segments baked after it.
        double offset = Config.centerRailOffset;

        // Collect indices, positions & normals into lists so they can be walked pairwise.
        List<Integer> indices = new ArrayList<>();
        List<Vec3> positions = new ArrayList<>();
        List<Vec3> normals = new ArrayList<>();
        for (BezierConnection.Segment segment : bc) {
            indices.add(segment.index);
            positions.add(segment.position);
            normals.add(segment.normal);
        }
        int n = normals.size();

        // Flip the offset side when the chain is flipped.
        double signedOffset = create_dual_guage_track$chainFlip(bc) ? -offset : offset;
        // Each center point is position + normal × signedOffset; for example, position (0,0,0),
        // normal (1,0,0) and offset 0.5 give (0.5,0,0).
        Vec3[] centers = new Vec3[n];
        for (int k = 0; k < n; k++) {
            centers[k] = positions.get(k).add(normals.get(k).scale(signedOffset));
        }

        // Starts at 1 because each pose joins center k-1 to center k, so the first collected index
        // never gets a pose.
        for (int k = 1; k < n; k++) {
            int i = indices.get(k);
            // End segments use a z-stretch factor of 2.2, and inner segments use 2.1.
            boolean end = i == 0 || i == segmentCount;
            float scale = end ? 2.2f : 2.1f;
            Vec3 diff = centers[k].subtract(centers[k - 1]);
            Vec3 angles = TrackRenderer.getModelAngles(normals.get(k), diff);

            PoseStack poseStack = new PoseStack();
            // The order matters: move to the previous center, rotate Y, X, then Z, apply the fixed
            // local offset, and finally stretch z by length × scale. For example, an end segment
            // of length 0.5 gets a z-scale of 1.1.
            TransformStack.of(poseStack)
                    .translate(centers[k - 1])
                    .rotateY((float) angles.y)
                    .rotateX((float) angles.x)
                    .rotateZ((float) angles.z)
                    .translate(0, -0.12890625f, -1 / 32f)
                    .scale(1, 1, (float) diff.length() * scale);
            // Stored by segment index rather than by k, so the renderer's index-based lookup lines
            // up with it.
            out[i] = poseStack.last();
        }

        create_dual_guage_track$center = out;
    }

    /**
     * True when the chain's build direction opposes the forward direction of its
     * origin block, taking that block's flip state into account.
     */
    @Unique
    private boolean create_dual_guage_track$chainFlip(BezierConnection bc) {
        // Non-primary connections, and the case with no client level loaded, keep the unflipped
        // offset.
        if (!bc.primary) return false;
        ClientLevel level = Minecraft.getInstance().level;
        if (level == null) return false;

        BlockPos originPos = bc.bePositions.getFirst();
        BlockState origin = level.getBlockState(originPos);
        if (!(origin.getBlock() instanceof DualGaugeTrackBlock)) return false;
        if (!origin.hasProperty(DualGaugeTrackBlock.FLIPPED)) return false;

        // The origin's forward direction is its shape's first axis, negated when FLIPPED and
        // flattened to the horizontal plane.
        List<Vec3> axes = origin.getValue(TrackBlock.SHAPE).getAxes();
        if (axes.isEmpty()) return false;
        Vec3 originForward = axes.get(0);
        if (origin.getValue(DualGaugeTrackBlock.FLIPPED)) originForward = originForward.scale(-1);
        originForward = originForward.multiply(1, 0, 1);

        Vec3 buildDir = bc.starts.getSecond().subtract(bc.starts.getFirst()).multiply(1, 0, 1);
        // Opposing horizontal directions mean a flip; for example, forward (1,0,0) and build
        // (-3,0,0) give a dot product of -3, which returns true.
        return originForward.dot(buildDir) < 0;
    }
}
