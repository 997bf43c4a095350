/*
 * Exposes TrackVisual's protected instancer provider and visual position through
 * CDGTrackVisualAccess, so mod code can reach them from a TrackVisual instance.
 */
package DaldeNor.Mods.create_dual_guage_track.mixin;

import DaldeNor.Mods.create_dual_guage_track.access.CDGTrackVisualAccess;

import com.simibubi.create.content.trains.track.TrackVisual;

import dev.engine_room.flywheel.api.instance.InstancerProvider;
import dev.engine_room.flywheel.lib.visual.AbstractVisual;

import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Expose {@link TrackVisual}'s instancer provider and visual position.
 */
@Mixin(TrackVisual.class)
public abstract class TrackVisualMixin extends AbstractVisual implements CDGTrackVisualAccess {

    /**
     * Bound by Mixin to TrackVisual's own visualPos field.
     */
    @Shadow protected BlockPos visualPos;

    private TrackVisualMixin() {
        // Present only so the class compiles against AbstractVisual's constructor; Mixin does not
        // merge it into TrackVisual.
        super(null, null, 0);
    }

    @Override
    public InstancerProvider cdg$instancerProvider() {
        return instancerProvider();
    }

    @Override
    public BlockPos cdg$visualPos() {
        return visualPos;
    }
}
