// Stand-in for Create's TrackEdge (not served): straight between two positions, or along a curve.
package com.simibubi.create.content.trains.graph;

import com.simibubi.create.content.trains.track.BezierConnection;
import com.simibubi.create.content.trains.track.TrackMaterial;
import net.minecraft.world.phys.Vec3;

public class TrackEdge {
    private final Vec3 from, to;
    private final TrackMaterial material;
    private final BezierConnection turn;

    public TrackEdge(Vec3 from, Vec3 to, TrackMaterial material) {
        this.from = from;
        this.to = to;
        this.material = material;
        this.turn = null;
    }

    public TrackEdge(BezierConnection turn) {
        this.from = turn.starts.getFirst();
        this.to = turn.starts.getSecond();
        this.material = turn.getMaterial();
        this.turn = turn;
    }

    public boolean isTurn() {
        return turn != null;
    }

    public BezierConnection getTurn() {
        return turn;
    }

    public TrackMaterial getTrackMaterial() {
        return material;
    }

    public double getLength() {
        return isTurn() ? turn.getLength() : to.subtract(from).length();
    }

    public Vec3 getPosition(TrackGraph graph, double t) {
        return isTurn() ? turn.getPosition(t) : from.add(to.subtract(from).scale(t));
    }
}
