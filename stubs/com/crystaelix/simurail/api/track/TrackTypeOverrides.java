// Stand-in for Simurail's TrackTypeOverrides (not served): track types any bogey may use.
package com.crystaelix.simurail.api.track;

import com.simibubi.create.content.trains.track.TrackMaterial;
import java.util.HashSet;
import java.util.Set;

public final class TrackTypeOverrides {
    private static final Set<TrackMaterial.TrackType> UNIVERSAL = new HashSet<>();

    public static void setUniversal(TrackMaterial.TrackType trackType) {
        UNIVERSAL.add(trackType);
    }

    public static boolean isUniversal(TrackMaterial.TrackType trackType) {
        return UNIVERSAL.contains(trackType);
    }
}
