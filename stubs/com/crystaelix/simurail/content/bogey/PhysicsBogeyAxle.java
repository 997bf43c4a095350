// Stand-in for Simurail's PhysicsBogeyAxle (not served): an axle following a track segment.
package com.crystaelix.simurail.content.bogey;

import com.crystaelix.simurail.api.math.Frame3d;
import com.crystaelix.simurail.content.track.TrackSegment;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

public class PhysicsBogeyAxle {
    public TrackSegment trackSegment;
    public Frame3d trackFrame = new Frame3d();
    public Frame3d trackAxleFrame;
    public PhysicsBogeyBlockEntity bogey;
    public double position, speed;

    public PhysicsBogeyAxle(PhysicsBogeyBlockEntity bogey, TrackSegment trackSegment, Frame3d trackAxleFrame) {
        this.bogey = bogey;
        this.trackSegment = trackSegment;
        this.trackAxleFrame = trackAxleFrame;
    }

    public void updateTrack(ServerSubLevel subLevel, double timeStep) {
        if (trackSegment == null) return;
        trackSegment.frame(position, trackFrame);
        position += speed * timeStep;
    }

    protected void invalidate(ServerSubLevel subLevel) {
        trackSegment = null;
    }
}
