// Stand-in for Create's TrackShape (not served): straight and crossing shapes with their axes.
package com.simibubi.create.content.trains.track;

import java.util.List;
import net.minecraft.world.phys.Vec3;

public enum TrackShape {
    /**
     * Create's enum also has sloped and turning shapes and NONE, which this one lacks.
     */
    ZO(Axis.Z), XO(Axis.X), PD(Axis.PD), ND(Axis.ND),
    CR_O(Axis.X, Axis.Z), CR_D(Axis.PD, Axis.ND), CR_PDX(Axis.X, Axis.PD), CR_PDZ(Axis.Z, Axis.PD), CR_NDX(Axis.X, Axis.ND), CR_NDZ(Axis.Z, Axis.ND);

    private final List<Vec3> axes;

    TrackShape(Vec3... axes) {
        this.axes = List.of(axes);
    }

    public List<Vec3> getAxes() {
        return axes;
    }

    private static final class Axis {
        static final Vec3 X = new Vec3(1, 0, 0), Z = new Vec3(0, 0, 1), PD = new Vec3(1, 0, 1), ND = new Vec3(-1, 0, 1);
    }
}
