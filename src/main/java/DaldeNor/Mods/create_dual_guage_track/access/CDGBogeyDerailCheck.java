package DaldeNor.Mods.create_dual_guage_track.access;

import com.simibubi.create.content.trains.graph.TrackGraph;

import net.minecraft.world.level.Level;

/**
 * Duck interface for bogeys: checks whether a bogey rides the wrong rail line
 * of a dual-gauge track.
 */
public interface CDGBogeyDerailCheck {

    /** True if this bogey sits on the wrong side of the dual-gauge track in {@code graph}. */
    boolean cdg$isNarrowOnWrongSide(Level level, TrackGraph graph);
}
