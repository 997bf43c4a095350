package DaldeNor.Mods.create_dual_guage_track.mixin;

import DaldeNor.Mods.create_dual_guage_track.registry.CDGTrackMaterials;

import com.google.common.collect.ImmutableSet;
import com.railwayteam.railways.registry.CRTrackMaterials;
import com.simibubi.create.content.trains.bogey.AbstractBogeyBlock;
import com.simibubi.create.content.trains.bogey.BogeyStyle;
import com.simibubi.create.content.trains.entity.Carriage;
import com.simibubi.create.content.trains.entity.CarriageBogey;
import com.simibubi.create.content.trains.entity.TravellingPoint;
import com.simibubi.create.content.trains.graph.TrackEdge;
import com.simibubi.create.content.trains.track.TrackMaterial;

import java.util.Set;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets standard and narrow gauge bogeys ride and pathfind over dual gauge track.
 */
@Mixin(AbstractBogeyBlock.class)
public abstract class AbstractBogeyBlockMixin {

    /**
     * The bogey gauges allowed on dual gauge track.
     */
    private static boolean cdg$isSupportedGauge(TrackMaterial.TrackType bogeyType) {
        // Only standard and narrow bogeys are let onto dual gauge. Every other gauge keeps the
        // original result.
        return bogeyType == TrackMaterial.TrackType.STANDARD
                || bogeyType == CRTrackMaterials.CRTrackType.NARROW_GAUGE;
    }

    /**
     * Reports dual gauge track as compatible for a supported bogey; anything else falls through to
     * the original check.
     */
    @Inject(method = "isOnIncompatibleTrack", at = @At("HEAD"), cancellable = true)
    private void cdg$allowDualGaugeRiding(Carriage carriage, boolean leading,
                                          CallbackInfoReturnable<Boolean> cir) {
        // The same leading flag picks both the point and the bogey, so they come from the same end
        // of the carriage.
        TravellingPoint point = leading ? carriage.getLeadingPoint() : carriage.getTrailingPoint();
        CarriageBogey bogey = leading ? carriage.leadingBogey() : carriage.trailingBogey();
        TrackEdge edge = point.edge;
        // With no edge there is no track material to test, so the original check decides.
        if (edge == null) return;
        // Track that is not dual gauge always falls through to the original logic.
        if (edge.getTrackMaterial().trackType != CDGTrackMaterials.DUAL_GAUGE) return;

        // Cast through Object because this mixin class does not extend the target at compile time;
        // at runtime `this` is the AbstractBogeyBlock.
        TrackMaterial.TrackType bogeyType = ((AbstractBogeyBlock<?>) (Object) this).getTrackType(bogey.getStyle());
        if (!cdg$isSupportedGauge(bogeyType)) return;

        // False means compatible. Setting it cancels the original check.
        cir.setReturnValue(false);
    }

    /**
     * Adds dual gauge to the valid pathfinding types of a supported bogey.
     */
    @Inject(method = "getValidPathfindingTypes", at = @At("RETURN"), cancellable = true)
    private void cdg$addDualGaugePathfinding(BogeyStyle style, CallbackInfoReturnable<Set<TrackMaterial.TrackType>> cir) {
        // Injected at RETURN, so cir.getReturnValue() already holds the original set here.
        TrackMaterial.TrackType bogeyType = ((AbstractBogeyBlock<?>) (Object) this).getTrackType(style);
        if (!cdg$isSupportedGauge(bogeyType)) return;

        // Built from the return value rather than replacing it, so this only adds dual gauge to
        // whatever was already there.
        cir.setReturnValue(ImmutableSet.<TrackMaterial.TrackType>builder()
                .addAll(cir.getReturnValue())
                .add(CDGTrackMaterials.DUAL_GAUGE)
                .build());
    }
}
