// Stand-in for Simurail's TrackTypeEntries (not served): the entry per track type.
package com.crystaelix.simurail.api.track;

import com.simibubi.create.content.trains.track.TrackMaterial;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TrackTypeEntries {
    private static final Map<TrackMaterial.TrackType, TrackTypeEntry> ENTRIES = new LinkedHashMap<>();

    public static void addEntry(TrackTypeEntry entry) {
        ENTRIES.put(entry.trackType(), entry);
    }

    public static Collection<TrackTypeEntry> entries() {
        return ENTRIES.values();
    }

    public static TrackTypeEntry getEntry(TrackMaterial.TrackType trackType) {
        return ENTRIES.get(trackType);
    }
}
