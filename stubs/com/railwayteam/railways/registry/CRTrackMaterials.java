// Stand-in for Steam 'n' Rails' CRTrackMaterials (not served): the narrow gauge and its track.
package com.railwayteam.railways.registry;

import com.simibubi.create.content.trains.track.TrackBlock;
import com.simibubi.create.content.trains.track.TrackMaterial;
import com.simibubi.create.content.trains.track.TrackMaterialFactory;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class CRTrackMaterials {
    public static final TrackMaterial NARROW_GAUGE_ANDESITE = TrackMaterialFactory.make(
            ResourceLocation.fromNamespaceAndPath("railways", "narrow_gauge_andesite")).trackType(CRTrackType.NARROW_GAUGE).build();
    public static final TrackBlock NARROW_GAUGE_TRACK = NARROW_GAUGE_ANDESITE.createBlock(BlockBehaviour.Properties.of());

    public static final class CRTrackType {
        public static final TrackMaterial.TrackType NARROW_GAUGE =
                new TrackMaterial.TrackType(ResourceLocation.fromNamespaceAndPath("railways", "narrow_gauge"), TrackBlock::new);
    }
}
