// Stand-in for Create's BezierConnection (not served): a cubic curve between two track ends, walked in segments.
package com.simibubi.create.content.trains.track;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import net.createmod.catnip.data.Couple;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class BezierConnection implements Iterable<BezierConnection.Segment> {
    private static final Vec3 UP = new Vec3(0, 1, 0);
    public final Couple<BlockPos> bePositions;
    public final Couple<Vec3> starts;
    public final Couple<Vec3> axes;
    public final boolean primary;
    private final TrackMaterial material;
    private final Vec3[] controlPoints;
    private final double length;
    private SegmentAngles bakedSegments;

    public BezierConnection(Couple<BlockPos> bePositions, Couple<Vec3> starts, Couple<Vec3> axes, boolean primary, TrackMaterial material) {
        this.bePositions = bePositions;
        this.starts = starts;
        this.axes = axes;
        this.primary = primary;
        this.material = material;
        // Handles here are a third of the chord between the two ends. Create sizes them from the
        // angle between the two axes.
        double handle = starts.getSecond().subtract(starts.getFirst()).length() / 3;
        controlPoints = new Vec3[]{starts.getFirst(), starts.getFirst().add(axes.getFirst().normalize().scale(handle)),
                starts.getSecond().add(axes.getSecond().normalize().scale(handle)), starts.getSecond()};
        double sum = 0;
        for (int i = 0; i < 64; i++) sum += getPosition((i + 1) / 64d).subtract(getPosition(i / 64d)).length();
        length = sum;
    }

    public boolean isPrimary() {
        return primary;
    }

    public BezierConnection secondary() {
        return new BezierConnection(bePositions.swap(), starts.swap(), axes.swap(), !primary, material);
    }

    public TrackMaterial getMaterial() {
        return material;
    }

    public Vec3 getPosition(double t) {
        Vec3[] p = controlPoints;
        double u = 1 - t;
        return p[0].scale(u * u * u).add(p[1].scale(3 * u * u * t)).add(p[2].scale(3 * u * t * t)).add(p[3].scale(t * t * t));
    }

    private Vec3 getTangent(double t) {
        Vec3[] p = controlPoints;
        double u = 1 - t;
        return p[1].subtract(p[0]).scale(3 * u * u).add(p[2].subtract(p[1]).scale(6 * u * t)).add(p[3].subtract(p[2]).scale(3 * t * t));
    }

    public double getLength() {
        return length;
    }

    public int getSegmentCount() {
        return Math.max(2, (int) Math.round(getLength() * 2));
    }

    @Override
    public Iterator<Segment> iterator() {
        int count = getSegmentCount();
        BlockPos origin = bePositions.getFirst();
        List<Segment> segments = new ArrayList<>();
        for (int i = 0; i <= count; i++) {
            double t = i / (double) count;
            Vec3 normal = UP.cross(getTangent(t).multiply(1, 0, 1)).normalize();
            segments.add(new Segment(i, getPosition(t).add(-origin.getX(), -origin.getY(), -origin.getZ()), normal));
        }
        return segments.iterator();
    }

    public SegmentAngles getBakedSegments() {
        if (bakedSegments == null) bakedSegments = new SegmentAngles(this);
        return bakedSegments;
    }

    public static class Segment {
        public final int index;
        public final Vec3 position, normal;

        Segment(int index, Vec3 position, Vec3 normal) {
            this.index = index;
            this.position = position;
            this.normal = normal;
        }
    }

    /**
     * Create's SegmentAngles also holds tie and rail transforms for each segment. This stub keeps
     * only the light positions.
     */
    public static class SegmentAngles {
        public final int length;
        public final BlockPos[] lightPosition;

        public SegmentAngles(BezierConnection bc) {
            length = bc.getSegmentCount() + 1;
            lightPosition = new BlockPos[length];
            for (Segment segment : bc) lightPosition[segment.index] = BlockPos.containing(segment.position);
        }
    }
}
