/*
 * Offsets narrow-gauge bogeys sideways on dual-gauge track and tracks how long such a bogey has
 * sat on the side opposite the shared rail. The getAnchorPosition hook moves the returned anchor
 * along the horizontal perpendicular of the lead-to-trail chord by Config.narrowLateralOffset.
 * cdg$isNarrowOnWrongSide rebuilds that same wheel side and compares it with the rail's side,
 * taken from the curve segment normal or from the straight block's shape axis and FLIPPED state. A
 * per-bogey counter carries state between calls and resets whenever a check finds no dual-gauge
 * edge, no offset or no resolvable direction.
 */
package DaldeNor.Mods.create_dual_guage_track.mixin;

import DaldeNor.Mods.create_dual_guage_track.Config;
import DaldeNor.Mods.create_dual_guage_track.access.CDGBogeyDerailCheck;
import DaldeNor.Mods.create_dual_guage_track.content.DualGaugeTrackBlock;
import DaldeNor.Mods.create_dual_guage_track.registry.CDGTrackMaterials;

import com.railwayteam.railways.registry.CRTrackMaterials;
import com.simibubi.create.content.trains.bogey.AbstractBogeyBlock;
import com.simibubi.create.content.trains.bogey.BogeyStyle;
import com.simibubi.create.content.trains.entity.Carriage;
import com.simibubi.create.content.trains.entity.CarriageBogey;
import com.simibubi.create.content.trains.entity.TravellingPoint;
import com.simibubi.create.content.trains.graph.TrackEdge;
import com.simibubi.create.content.trains.graph.TrackGraph;
import com.simibubi.create.content.trains.track.BezierConnection;
import com.simibubi.create.content.trains.track.TrackBlock;
import com.simibubi.create.content.trains.track.TrackMaterial;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CarriageBogey.class)
public abstract class CarriageBogeyMixin implements CDGBogeyDerailCheck {

    /**
     * The gauge comes from this bogey block's track type for the current style, not from the
     * track.
     */
    @Shadow AbstractBogeyBlock<?> type;
    @Shadow public Carriage carriage;

    @Shadow public abstract TravellingPoint leading();
    @Shadow public abstract TravellingPoint trailing();
    @Shadow public abstract BogeyStyle getStyle();

    // offset uses the lead-trail chord direction, so it also works on curves
    @Inject(method = "getAnchorPosition(Z)Lnet/minecraft/world/phys/Vec3;", at = @At("RETURN"), cancellable = true)
    private void cdg$applyDualGaugeLateralOffset(boolean flipUpsideDown, CallbackInfoReturnable<Vec3> cir) {
        // Runs after the original anchor is computed and replaces it only when every check below
        // passes; any early return keeps the original value.
        Vec3 base = cir.getReturnValue();
        if (base == null) return;

        TravellingPoint lead = leading();
        TrackEdge edge = lead == null ? null : lead.edge;
        if (edge == null) return;
        // The lead point's edge alone decides whether the whole bogey is offset.
        if (edge.getTrackMaterial().trackType != CDGTrackMaterials.DUAL_GAUGE) return;

        double lateral = cdg$lateralOffsetFor(this.type.getTrackType(this.getStyle()));
        // Zero means standard or unrecognised gauge, so the anchor stays centred.
        if (lateral == 0d) return;

        TrackGraph graph = this.carriage.train.graph;
        // Y is zeroed so a sloped chord still yields a horizontal perpendicular.
        Vec3 heading = lead.getPosition(graph, flipUpsideDown)
                .subtract(this.trailing().getPosition(graph, flipUpsideDown))
                .multiply(1, 0, 1);
        // Lead and trail at almost the same spot give no usable direction, so the anchor is left
        // as is rather than normalising a near-zero vector.
        if (heading.lengthSqr() < 1.0e-6) return;
        heading = heading.normalize();
        // For example heading (1,0,0) becomes perp (0,0,1), so a positive lateral moves the anchor
        // toward +Z.
        Vec3 perp = new Vec3(-heading.z, 0, heading.x); // horizontal perpendicular to the heading

        cir.setReturnValue(base.add(perp.scale(lateral)));
    }

    /**
     * Only NARROW_GAUGE gets the configured offset; every other gauge gets 0, which all callers
     * treat as "no offset".
     */
    private static double cdg$lateralOffsetFor(TrackMaterial.TrackType bogeyGauge) {
        if (bogeyGauge == CRTrackMaterials.CRTrackType.NARROW_GAUGE) return Config.narrowLateralOffset;
        return 0d;
    }

    /**
     * Consecutive calls that found the wrong side; any right-side or unresolved call sets it back
     * to 0.
     */
    @Unique private int create_dual_guage_track$wrongSideTicks = 0;
    /**
     * Negative, so a positive dot product between wheel side and rail side counts as wrong.
     */
    @Unique private static final double create_dual_guage_track$DERAIL_SIGN = -1d;

    /**
     * Returns true only once more than 10 consecutive calls report the wrong side, so it depends
     * on being called every step.
     */
    @Override
    public boolean cdg$isNarrowOnWrongSide(Level level, TrackGraph graph) {
        TravellingPoint lead = leading();
        TrackEdge edge = lead == null ? null : lead.edge;
        if (edge == null || edge.getTrackMaterial().trackType != CDGTrackMaterials.DUAL_GAUGE) {
            create_dual_guage_track$wrongSideTicks = 0; return false;
        }
        double lateral = cdg$lateralOffsetFor(this.type.getTrackType(this.getStyle()));
        if (lateral == 0d) { create_dual_guage_track$wrongSideTicks = 0; return false; }   // standard gauge: never a violation

        // bogey orientation: lead-trail chord
        Vec3 leadPos = lead.getPosition(graph);
        // Uses the unflipped positions, unlike the anchor hook, since only the horizontal
        // direction matters here.
        Vec3 heading = leadPos.subtract(this.trailing().getPosition(graph)).multiply(1, 0, 1);
        if (heading.lengthSqr() < 1.0e-6) { create_dual_guage_track$wrongSideTicks = 0; return false; }
        heading = heading.normalize();
        Vec3 wheelSide = new Vec3(-heading.z, 0, heading.x).scale(lateral);

        // rail's local side at the bogey, from the build axis of the track it's actually on
        Vec3 railSide = create_dual_guage_track$railSide(edge, lead, level, leadPos);
        if (railSide == null) { create_dual_guage_track$wrongSideTicks = 0; return false; }  // unknown -> hold, don't derail

        // Example: wheelSide (0,0,0.5) and railSide (0,0,1) give 0.5 × -1 = -0.5 < 0, so wrong;
        // opposite vectors give a positive product and pass.
        boolean wrong = wheelSide.dot(railSide) * create_dual_guage_track$DERAIL_SIGN < 0;

        // Eleven wrong calls in a row are needed; a single right-side call restarts the count.
        create_dual_guage_track$wrongSideTicks = wrong ? create_dual_guage_track$wrongSideTicks + 1 : 0;
        return create_dual_guage_track$wrongSideTicks > 10;   // ~0.5s debounce
    }

    /**
     * Returns a unit horizontal vector pointing to the rail's side at the lead point, or null when
     * it cannot be determined.
     */
    @Unique
    private Vec3 create_dual_guage_track$railSide(TrackEdge edge, TravellingPoint lead, Level level, Vec3 leadPos) {
        Vec3 normal;
        if (edge.isTurn()) {
            BezierConnection bc = edge.getTurn();
            if (bc == null) return null;
            boolean reversed = !bc.primary;
            if (reversed) bc = bc.secondary();   // bc is the primary copy that owns bePositions/flip
            int count = bc.getSegmentCount();
            // lead.position is the distance along this edge. Clamped to [0,1], mirrored when the
            // edge runs along the reversed copy, and mapped to a segment index, e.g. position 6 on
            // length 12 with 8 segments gives t 0.5 and target 4.
            double len = edge.getLength();
            double t = len == 0 ? 0 : Math.max(0, Math.min(1, lead.position / len));
            int target = (int) Math.round((reversed ? 1 - t : t) * count);

            BezierConnection.Segment chosen = null;
            // Keeps the first segment whose index reaches target; if none does, the last segment
            // iterated is kept.
            for (BezierConnection.Segment s : bc) { chosen = s; if (s.index >= target) break; }
            // Null only when the connection yields no segments.
            if (chosen == null) return null;
            // Segment.normal follows the build direction (start->end points); mirror it when the
            // curve runs against the origin block's forward direction.
            normal = create_dual_guage_track$chainFlip(bc, level) ? chosen.normal.scale(-1) : chosen.normal;
        } else {
            // Straight edges have no segment normals, so the side is derived from the block under
            // the bogey.
            BlockState bs = create_dual_guage_track$trackStateAt(level, leadPos);
            if (bs == null) return null;
            Vec3 axis = bs.getValue(TrackBlock.SHAPE).getAxes().get(0);
            // FLIPPED reverses the build direction, which in turn mirrors the normal below.
            Vec3 buildDir = bs.getValue(DualGaugeTrackBlock.FLIPPED) ? axis.scale(-1) : axis;
            // Up crossed with the build direction, e.g. buildDir (1,0,0) gives (0,0,-1).
            normal = new Vec3(0, 1, 0).cross(buildDir);
        }
        // Flattened and checked for near-zero length so a vertical normal yields null rather than
        // a bogus direction.
        normal = normal.multiply(1, 0, 1);
        return normal.lengthSqr() < 1.0e-6 ? null : normal.normalize();
    }

    /**
     * True when the origin block's forward direction points against the curve's start-to-end
     * direction; false when the origin is not a dual-gauge block or has no axes.
     */
    @Unique
    private boolean create_dual_guage_track$chainFlip(BezierConnection bc, Level level) {
        // The first block-entity position of the primary copy is treated as the curve's origin
        // block.
        BlockState origin = level.getBlockState(bc.bePositions.getFirst());
        if (!(origin.getBlock() instanceof DualGaugeTrackBlock) || !origin.hasProperty(DualGaugeTrackBlock.FLIPPED))
            return false;
        List<Vec3> axes = origin.getValue(TrackBlock.SHAPE).getAxes();
        if (axes.isEmpty()) return false;
        Vec3 originForward = (origin.getValue(DualGaugeTrackBlock.FLIPPED) ? axes.get(0).scale(-1) : axes.get(0)).multiply(1, 0, 1);
        Vec3 buildDir = bc.starts.getSecond().subtract(bc.starts.getFirst()).multiply(1, 0, 1);
        return originForward.dot(buildDir) < 0;
    }

    // find the nearest dual-gauge track block under the bogey and return its state
    @Unique
    private BlockState create_dual_guage_track$trackStateAt(Level level, Vec3 leadPos) {
        // Scans from one block above down to two below, top first, so the highest matching block
        // in that window wins.
        BlockPos at = BlockPos.containing(leadPos);
        for (int dy = 1; dy >= -2; dy--) {
            BlockState bs = level.getBlockState(at.offset(0, dy, 0));
            if (bs.getBlock() instanceof DualGaugeTrackBlock && bs.hasProperty(DualGaugeTrackBlock.FLIPPED))
                return bs;
        }
        return null;
    }
}
