// Stand-in for Create's Carriage (not served): one or two bogeys that travel together.
package com.simibubi.create.content.trains.entity;

import com.simibubi.create.content.trains.graph.TrackGraph;
import net.createmod.catnip.data.Couple;
import net.minecraft.world.level.Level;

public class Carriage {
    public Train train;
    public Couple<CarriageBogey> bogeys;

    public Carriage(CarriageBogey bogey1, CarriageBogey bogey2) {
        bogeys = Couple.create(bogey1, bogey2);
        bogey1.carriage = this;
        if (bogey2 != null) bogey2.carriage = this;
    }

    public CarriageBogey leadingBogey() {
        return bogeys.getFirst();
    }

    public CarriageBogey trailingBogey() {
        return bogeys.getSecond() != null ? bogeys.getSecond() : leadingBogey();
    }

    public TravellingPoint getLeadingPoint() {
        return leadingBogey().leading();
    }

    public TravellingPoint getTrailingPoint() {
        return trailingBogey().trailing();
    }

    public double travel(Level level, TrackGraph graph, double distance, TravellingPoint toFollowForward,
                         TravellingPoint toFollowBackward, int type) {
        // Each point only gains distance here and never crosses onto another edge. Create's travel
        // moves the points along the graph and returns the distance they actually covered.
        for (CarriageBogey bogey : new CarriageBogey[]{bogeys.getFirst(), bogeys.getSecond()}) {
            if (bogey == null) continue;
            bogey.leading().position += distance;
            bogey.trailing().position += distance;
        }
        return distance;
    }
}
