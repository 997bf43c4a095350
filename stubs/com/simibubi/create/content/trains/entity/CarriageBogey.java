// Stand-in for Create's CarriageBogey (not served): a bogey on two travelling points.
package com.simibubi.create.content.trains.entity;

import com.simibubi.create.content.trains.bogey.AbstractBogeyBlock;
import com.simibubi.create.content.trains.bogey.BogeyStyle;
import com.simibubi.create.content.trains.graph.TrackGraph;
import net.createmod.catnip.data.Couple;
import net.minecraft.world.phys.Vec3;

public class CarriageBogey {
    public Carriage carriage;
    AbstractBogeyBlock<?> type;
    private final BogeyStyle style;
    private final Couple<TravellingPoint> points;

    public CarriageBogey(AbstractBogeyBlock<?> type, BogeyStyle style, TravellingPoint point, TravellingPoint point2) {
        this.type = type;
        this.style = style;
        this.points = Couple.create(point, point2);
    }

    public TravellingPoint leading() {
        return points.getFirst();
    }

    public TravellingPoint trailing() {
        return points.getSecond();
    }

    public BogeyStyle getStyle() {
        return style;
    }

    public Vec3 getAnchorPosition(boolean flipUpsideDown) {
        if (leading().edge == null) return null;
        TrackGraph graph = carriage.train.graph;
        return leading().getPosition(graph, flipUpsideDown).add(trailing().getPosition(graph, flipUpsideDown)).scale(0.5);
    }
}
