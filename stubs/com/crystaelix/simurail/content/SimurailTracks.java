// Stand-in for Simurail's SimurailTracks (not served): its standard and narrow gauge entries.
package com.crystaelix.simurail.content;

import com.crystaelix.simurail.api.track.TrackTypeEntries;
import com.crystaelix.simurail.api.track.TrackTypeEntry;
import com.railwayteam.railways.registry.CRTrackMaterials;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.trains.track.TrackMaterial;
import net.minecraft.network.chat.Component;

public final class SimurailTracks {
    public static final TrackTypeEntry STANDARD = new TrackTypeEntry(TrackMaterial.TrackType.STANDARD,
            Component.literal("Standard Gauge"), Component.literal("Standard"), true, 1.5, 0.34, 1.0, 1.0, 1.0,
            AllBlocks.TRACK::defaultBlockState);
    public static final TrackTypeEntry NARROW = new TrackTypeEntry(CRTrackMaterials.CRTrackType.NARROW_GAUGE,
            Component.literal("Narrow Gauge"), Component.literal("Narrow"), true, 1.0, 0.34, 0.8, 0.8, 0.9,
            CRTrackMaterials.NARROW_GAUGE_TRACK::defaultBlockState);

    public static void register() {
        TrackTypeEntries.addEntry(STANDARD);
        TrackTypeEntries.addEntry(NARROW);
    }
}
