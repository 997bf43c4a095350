// Stand-in for Create's AbstractBogeyBlock (not served): a bogey of one gauge and the track it may use.
package com.simibubi.create.content.trains.bogey;

import com.google.common.collect.ImmutableSet;
import com.simibubi.create.content.trains.entity.Carriage;
import com.simibubi.create.content.trains.entity.CarriageBogey;
import com.simibubi.create.content.trains.entity.TravellingPoint;
import com.simibubi.create.content.trains.track.TrackMaterial;
import java.util.Set;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class AbstractBogeyBlock<T extends BlockEntity> extends Block {
    private final TrackMaterial.TrackType trackType;

    public AbstractBogeyBlock(BlockBehaviour.Properties properties, TrackMaterial.TrackType trackType) {
        super(properties);
        this.trackType = trackType;
    }

    /**
     * Here the gauge passed to the constructor is returned for every style. In Create this method
     * is abstract, and each bogey block returns its own type.
     */
    public TrackMaterial.TrackType getTrackType(BogeyStyle style) {
        return trackType;
    }

    public Set<TrackMaterial.TrackType> getValidPathfindingTypes(BogeyStyle style) {
        return ImmutableSet.of(getTrackType(style));
    }

    public boolean isOnIncompatibleTrack(Carriage carriage, boolean leading) {
        TravellingPoint point = leading ? carriage.getLeadingPoint() : carriage.getTrailingPoint();
        CarriageBogey bogey = leading ? carriage.leadingBogey() : carriage.trailingBogey();
        return point.edge != null && !getValidPathfindingTypes(bogey.getStyle()).contains(point.edge.getTrackMaterial().trackType);
    }
}
