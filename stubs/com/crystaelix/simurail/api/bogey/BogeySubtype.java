// Stand-in for Simurail's BogeySubtype (not served): a bogey type, upright or inverted.
package com.crystaelix.simurail.api.bogey;

import com.simibubi.create.content.trains.track.TrackMaterial;

public final class BogeySubtype {
    private final BogeyType type;
    private final boolean inverted;

    public BogeySubtype(BogeyType type, boolean inverted) {
        this.type = type;
        this.inverted = inverted;
    }

    public BogeyType type() {
        return type;
    }

    public static BogeySubtype getDefault(TrackMaterial.TrackType trackType, boolean inverted) {
        BogeyType type = BogeyType.getDefault(trackType, inverted);
        return type == null ? null : new BogeySubtype(type, inverted);
    }
}
