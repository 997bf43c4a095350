// Stand-in for Create's TrackVisual (not served): one BezierTrackVisual per primary curve; Create's own instances are not rebuilt.
package com.simibubi.create.content.trains.track;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.visual.AbstractVisual;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;

public class TrackVisual extends AbstractVisual {
    protected BlockPos visualPos;
    private final List<BezierTrackVisual> beziers = new ArrayList<>();

    public TrackVisual(VisualizationContext ctx, TrackBlockEntity track, float partialTick) {
        super(ctx, track.getLevel(), partialTick);
        visualPos = track.getBlockPos();
        for (BezierConnection bc : track.connections.values())
            if (bc.isPrimary()) beziers.add(new BezierTrackVisual(bc));
    }

    public void delete() {
        beziers.forEach(BezierTrackVisual::delete);
    }

    public void collectCrumblingInstances(Consumer<Instance> consumer) {
        beziers.forEach(b -> b.collectCrumblingInstances(consumer));
    }

    public class BezierTrackVisual {
        /**
         * Makes no instances here; Create's builds tie and rail instances along the curve, which
         * delete and crumbling use.
         */
        BezierTrackVisual(BezierConnection bc) {
        }

        void delete() {
        }

        void collectCrumblingInstances(Consumer<Instance> consumer) {
        }
    }
}
