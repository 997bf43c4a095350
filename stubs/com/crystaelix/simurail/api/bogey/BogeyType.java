// Stand-in for Simurail's BogeyType (not served): the gauges a bogey fits, and the default bogey per track type.
package com.crystaelix.simurail.api.bogey;

import com.simibubi.create.content.trains.track.TrackMaterial;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public class BogeyType {
    private static final Map<List<Object>, BogeyType> DEFAULTS = new HashMap<>();
    public final ResourceLocation id;
    private final Set<TrackMaterial.TrackType> trackTypes;

    public BogeyType(ResourceLocation id, Set<TrackMaterial.TrackType> trackTypes) {
        this.id = id;
        this.trackTypes = trackTypes;
    }

    public Set<TrackMaterial.TrackType> trackTypes() {
        return trackTypes;
    }

    public static void setDefault(TrackMaterial.TrackType trackType, boolean inverted, BogeyType type) {
        DEFAULTS.put(List.of(trackType, inverted), type);
    }

    public static BogeyType getDefault(TrackMaterial.TrackType trackType, boolean inverted) {
        return DEFAULTS.get(List.of(trackType, inverted));
    }
}
