// Stand-in for Simurail's TrackSegment (not served): a straight piece of track that fills frames along it.
package com.crystaelix.simurail.content.track;

import com.crystaelix.simurail.api.math.Frame3d;
import com.simibubi.create.content.trains.track.TrackMaterial;
import org.joml.Vector3d;
import org.joml.Vector3dc;

public class TrackSegment {
    private final Vector3d from, to;
    private final TrackMaterial material;

    public TrackSegment(Vector3dc from, Vector3dc to, TrackMaterial material) {
        this.from = new Vector3d(from);
        this.to = new Vector3d(to);
        this.material = material;
    }

    public TrackMaterial material() {
        return material;
    }

    // Lateral is up x direction, the side convention of the track's build axis.
    public Frame3d frame(double distance, Frame3d out) {
        out.direction.set(to).sub(from).normalize();
        out.position.set(from).fma(distance, out.direction);
        out.lateral.set(0, 1, 0).cross(out.direction).normalize();
        return out;
    }
}
