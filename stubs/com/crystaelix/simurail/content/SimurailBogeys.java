// Stand-in for Simurail's SimurailBogeys (not served): its small standard and narrow bogeys, set as the defaults.
package com.crystaelix.simurail.content;

import com.crystaelix.simurail.api.bogey.BogeySubtype;
import com.crystaelix.simurail.api.bogey.BogeyType;
import com.railwayteam.railways.registry.CRTrackMaterials;
import com.simibubi.create.content.trains.track.TrackMaterial;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public final class SimurailBogeys {
    public static final BogeySubtype SMALL = bogey("small", TrackMaterial.TrackType.STANDARD);
    public static final BogeySubtype NARROW_SMALL = bogey("narrow_small", CRTrackMaterials.CRTrackType.NARROW_GAUGE);

    private static BogeySubtype bogey(String name, TrackMaterial.TrackType gauge) {
        return new BogeySubtype(new BogeyType(ResourceLocation.fromNamespaceAndPath("simurail", name), Set.of(gauge)), false);
    }

    public static void register() {
        BogeyType.setDefault(TrackMaterial.TrackType.STANDARD, false, SMALL.type());
        BogeyType.setDefault(CRTrackMaterials.CRTrackType.NARROW_GAUGE, false, NARROW_SMALL.type());
    }
}
