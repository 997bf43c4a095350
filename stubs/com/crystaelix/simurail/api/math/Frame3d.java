// Stand-in for Simurail's Frame3d (not served): a position with direction and lateral axes.
package com.crystaelix.simurail.api.math;

import org.joml.Vector3d;

public class Frame3d {
    public final Vector3d position = new Vector3d(), direction = new Vector3d(), lateral = new Vector3d();
}
