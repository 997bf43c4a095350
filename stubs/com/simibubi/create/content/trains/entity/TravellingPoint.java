// Stand-in for Create's TravellingPoint (not served): a distance along a track edge; upside-down bogeys are not modelled.
package com.simibubi.create.content.trains.entity;

import com.simibubi.create.content.trains.graph.TrackEdge;
import com.simibubi.create.content.trains.graph.TrackGraph;
import net.minecraft.world.phys.Vec3;

public class TravellingPoint {
    public TrackEdge edge;
    public double position;

    public TravellingPoint(TrackEdge edge, double position) {
        this.edge = edge;
        this.position = position;
    }

    public Vec3 getPosition(TrackGraph graph) {
        return getPosition(graph, false);
    }

    public Vec3 getPosition(TrackGraph graph, boolean flipped) {
        return edge.getPosition(graph, position / edge.getLength());
    }
}
