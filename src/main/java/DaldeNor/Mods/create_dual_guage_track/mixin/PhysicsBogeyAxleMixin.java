/*
 * Applies the same narrow-gauge offset and wrong-side check to a physics bogey axle. At the head
 * of updateTrack it compares the axle's horizontal wheel side with the rail side read from the
 * dual-gauge block under trackFrame, and it invalidates the axle once more than 10 consecutive
 * updates are wrong. Right after TrackSegment.frame is computed, a second hook shifts
 * trackFrame.position along trackFrame.lateral. Both hooks flip the offset when the axle faces
 * against the track frame, so the check and the shift agree.
 */
package DaldeNor.Mods.create_dual_guage_track.mixin;

import DaldeNor.Mods.create_dual_guage_track.Config;
import DaldeNor.Mods.create_dual_guage_track.content.DualGaugeTrackBlock;
import DaldeNor.Mods.create_dual_guage_track.registry.CDGTrackMaterials;

import com.crystaelix.simurail.api.bogey.BogeySubtype;
import com.crystaelix.simurail.api.math.Frame3d;
import com.crystaelix.simurail.content.bogey.PhysicsBogeyAxle;
import com.crystaelix.simurail.content.bogey.PhysicsBogeyBlockEntity;
import com.crystaelix.simurail.content.track.TrackSegment;
import com.railwayteam.railways.registry.CRTrackMaterials;
import com.simibubi.create.content.trains.track.TrackBlock;
import com.simibubi.create.content.trains.track.TrackMaterial;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PhysicsBogeyAxle.class)
public abstract class PhysicsBogeyAxleMixin {

    @Shadow protected TrackSegment trackSegment;
    @Shadow protected Frame3d trackFrame;
    @Shadow protected Frame3d trackAxleFrame;
    @Shadow protected PhysicsBogeyBlockEntity bogey;
    @Shadow protected abstract void invalidate(ServerSubLevel subLevel);

    /**
     * Per-axle count of consecutive wrong-side updates.
     */
    @Unique private int cdg$wrongSideTicks = 0;

    // runs right after the track frame is computed; require=0 so a missing target is skipped
    @Inject(method = "updateTrack", at = @At(value = "INVOKE",
            target = "Lcom/crystaelix/simurail/content/track/TrackSegment;frame(DLcom/crystaelix/simurail/api/math/Frame3d;)Lcom/crystaelix/simurail/api/math/Frame3d;",
            shift = At.Shift.AFTER), require = 0)
    private void cdg$offsetNarrowOntoSharedRail(ServerSubLevel subLevel, double timeStep, CallbackInfo ci) {
        double lateral = cdg$lateralOffset();
        if (lateral == 0d) return;
        // A negative dot product means the axle runs against the track frame, e.g. opposite
        // directions give sign -1 and mirror the shift.
        double sign = trackAxleFrame.direction.dot(trackFrame.direction) < 0 ? -1d : 1d;
        // Adds lateral × sign times trackFrame.lateral to the position, e.g. 0.3 with sign -1
        // moves it by -0.3 × lateral.
        trackFrame.position.fma(lateral * sign, trackFrame.lateral);
    }

    /**
     * At HEAD, trackFrame still holds its value from before this update recomputes it.
     */
    @Inject(method = "updateTrack", at = @At("HEAD"), require = 0)
    private void cdg$derailNarrowOnWrongSide(ServerSubLevel subLevel, double timeStep, CallbackInfo ci) {
        double lateral = cdg$lateralOffset();
        if (lateral == 0d || trackSegment == null) { cdg$wrongSideTicks = 0; return; }

        Vec3 railSide = cdg$sharedRailSide(subLevel.getLevel());
        if (railSide == null) { cdg$wrongSideTicks = 0; return; }   // unresolved -> hold, never false derail

        // Flattened so only the horizontal side of the wheel offset is compared; mirrored like the
        // offset itself when the axle faces against the track frame.
        double sign = trackAxleFrame.direction.dot(trackFrame.direction) < 0 ? -1d : 1d;
        Vec3 wheelSide = new Vec3(trackFrame.lateral.x(), 0, trackFrame.lateral.z()).scale(lateral * sign);
        // Same rule as the carriage bogey check: a positive dot product counts as wrong.
        boolean wrong = (wheelSide.dot(railSide) * CDG_DERAIL_SIGN) < 0;
        cdg$wrongSideTicks = wrong ? cdg$wrongSideTicks + 1 : 0;
        if (cdg$wrongSideTicks > 10) {   // ~0.5s debounce, matches CarriageBogeyMixin
            // Reset before invalidating so any later use of this axle starts counting from zero.
            cdg$wrongSideTicks = 0;
            invalidate(subLevel);
        }
    }

    @Unique private static final double CDG_DERAIL_SIGN = -1d;

    @Unique
    private Vec3 cdg$sharedRailSide(Level level) {
        BlockPos at = BlockPos.containing(trackFrame.position.x(), trackFrame.position.y(), trackFrame.position.z());
        for (int dy = 1; dy >= -2; dy--) {
            BlockState s = level.getBlockState(at.offset(0, dy, 0));
            if (s.getBlock() instanceof DualGaugeTrackBlock && s.hasProperty(DualGaugeTrackBlock.FLIPPED)) {
                List<Vec3> axes = s.getValue(TrackBlock.SHAPE).getAxes();
                if (axes.isEmpty()) return null;
                Vec3 axis = axes.get(0);
                Vec3 buildDir = s.getValue(DualGaugeTrackBlock.FLIPPED) ? axis.scale(-1) : axis;
                Vec3 normal = new Vec3(0, 1, 0).cross(buildDir).multiply(1, 0, 1);
                return normal.lengthSqr() < 1.0e-6 ? null : normal.normalize();
            }
        }
        return null;   // unresolved -> hold
    }

    /**
     * Returns 0 for anything other than a narrow-gauge bogey type on a DUAL_GAUGE segment.
     */
    private double cdg$lateralOffset() {
        TrackSegment seg = this.trackSegment;
        if (seg == null || this.bogey == null) return 0d;
        if (seg.material() == null || seg.material().trackType != CDGTrackMaterials.DUAL_GAUGE) return 0d;

        BogeySubtype subtype = this.bogey.getOptions().type;
        if (subtype == null || subtype.type() == null) return 0d;

        Set<TrackMaterial.TrackType> gauges = subtype.type().trackTypes();
        // STANDARD is tested first, so a type that lists both gauges stays centred.
        if (gauges.contains(TrackMaterial.TrackType.STANDARD)) return 0d;                    // standard = center
        if (gauges.contains(CRTrackMaterials.CRTrackType.NARROW_GAUGE)) return Config.narrowLateralOffset;
        return 0d;                                                             // unknown = standard
    }
}
