/*
 * Adds one extra center-piece model instance per segment to curved track visuals, but only for
 * dual gauge material. At the end of construction, it creates the instances and places each one
 * using the center transforms baked into the segments. The delete and crumbling hooks then extend
 * to those instances. The array stays null for every other track, and both later hooks check for
 * that.
 */
package DaldeNor.Mods.create_dual_guage_track.mixin;

import DaldeNor.Mods.create_dual_guage_track.access.CDGCenterAccess;
import DaldeNor.Mods.create_dual_guage_track.access.CDGTrackVisualAccess;
import DaldeNor.Mods.create_dual_guage_track.client.CDGPartials;
import DaldeNor.Mods.create_dual_guage_track.registry.CDGTrackMaterials;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.trains.track.BezierConnection;
import com.simibubi.create.content.trains.track.TrackVisual;
import com.simibubi.create.foundation.render.SpecialModels;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.lib.instance.InstanceTypes;
import dev.engine_room.flywheel.lib.instance.TransformedInstance;
import dev.engine_room.flywheel.lib.transform.TransformStack;

import java.util.function.Consumer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.simibubi.create.content.trains.track.TrackVisual$BezierTrackVisual")
public abstract class BezierTrackVisualMixin {

    /**
     * Null unless this visual was built for dual gauge track with baked center transforms.
     */
    @Unique
    private TransformedInstance[] create_dual_guage_track$center;


    @Inject(method = "<init>", at = @At("TAIL"))
    private void create_dual_guage_track$initCenter(TrackVisual outer, BezierConnection bc, CallbackInfo ci) {
        // Other materials return here and leave the array null.
        if (bc.getMaterial().trackType != CDGTrackMaterials.DUAL_GAUGE) return;
        var segment = bc.getBakedSegments();
        var center = ((CDGCenterAccess) segment).cdg$centerTransform();
        if (center == null) return;

        var access = (CDGTrackVisualAccess) outer;

        // One center piece per segment.
        int segCount = bc.getSegmentCount();
        // Entry i of the center transforms drives instance i - 1. For example, five baked segments
        // use entries 1 to 4 for instances 0 to 3.
        create_dual_guage_track$center = new TransformedInstance[segCount];

        // Fills the whole array with instances of the center model chosen for this material.
        access.cdg$instancerProvider()
                .instancer(InstanceTypes.TRANSFORMED, SpecialModels.flatChunk(CDGPartials.centerFor(bc.getMaterial())))
                .createInstances(create_dual_guage_track$center);

        // Each instance's transform is the visual's position followed by that segment's center
        // transform.
        PoseStack pose = new PoseStack();
        TransformStack.of(pose).translate(access.cdg$visualPos());
        for (int i = 1; i < segment.length; i++) {
            int modelIndex = i - 1;
            // A missing transform leaves that instance with whatever transform it was created
            // with.
            if (center[i] == null) continue;
            create_dual_guage_track$center[modelIndex].setTransform(pose).mul(center[i]).setChanged();
        }
    }

    /**
     * Runs after the original delete has released its own instances.
     */
    @Inject(method = "delete", at = @At("TAIL"))
    private void create_dual_guage_track$deleteCenter(CallbackInfo ci) {
        // Nothing is allocated for tracks other than dual gauge, so there is nothing to let go of either.
        if (create_dual_guage_track$center == null) return;
        for (var d : create_dual_guage_track$center)
            if (d != null) d.delete();
    }

    /**
     * Adds the center pieces so the block-breaking overlay also covers them.
     */
    @Inject(method = "collectCrumblingInstances", at = @At("TAIL"))
    private void create_dual_guage_track$collectCenter(Consumer<Instance> consumer, CallbackInfo ci) {
        // Nothing is allocated for tracks other than dual gauge, so there is nothing to collect either.
        if (create_dual_guage_track$center == null) return;
        for (var d : create_dual_guage_track$center)
            if (d != null) consumer.accept(d);
    }

}
