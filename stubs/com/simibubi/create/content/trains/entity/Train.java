// Stand-in for Create's Train (not served): speed, derailment, graph, navigation and status.
package com.simibubi.create.content.trains.entity;

import com.simibubi.create.content.trains.graph.TrackGraph;
import java.util.List;

public class Train {
    public double speed;
    public boolean derailed;
    public TrackGraph graph;
    public final Navigation navigation = new Navigation();
    public final TrainStatus status = new TrainStatus();
    public final List<Carriage> carriages;

    public Train(TrackGraph graph, List<Carriage> carriages) {
        this.graph = graph;
        this.carriages = carriages;
        carriages.forEach(c -> c.train = this);
    }
}
