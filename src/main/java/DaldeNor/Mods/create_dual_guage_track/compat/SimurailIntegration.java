package DaldeNor.Mods.create_dual_guage_track.compat;

import DaldeNor.Mods.create_dual_guage_track.registry.CDGRegistry;
import DaldeNor.Mods.create_dual_guage_track.registry.CDGTrackMaterials;

import com.crystaelix.simurail.api.bogey.BogeyType;
import com.crystaelix.simurail.api.track.TrackTypeEntries;
import com.crystaelix.simurail.api.track.TrackTypeEntry;
import com.crystaelix.simurail.api.track.TrackTypeOverrides;
import com.crystaelix.simurail.content.SimurailBogeys;
import com.crystaelix.simurail.content.SimurailTracks;
import com.simibubi.create.content.trains.track.TrackMaterial;

import net.minecraft.network.chat.Component;

/**
 * Registers the dual gauge track type with Simurail.
 */
public final class SimurailIntegration {

    /**
     * Passed to Simurail as the track type's width and height; the speed and adhesion factors come
     * from the standard entry instead.
     */
    public static final double WIDTH = 1.05625;
    public static final double HEIGHT = 0.342578125;

    private SimurailIntegration() {}

    /**
     * Register the track type, reusing the standard gauge's speed and adhesion factors.
     */
    public static void register() {
        // The standard entry's factors are read once here, so the standard gauge has to exist
        // before this runs; standardEntryReady() reports whether it does.
        var standard = SimurailTracks.STANDARD;
        // The block state is given as a supplier, so the track block is only looked up when
        // Simurail calls it, not during registration.
        TrackTypeEntries.addEntry(new TrackTypeEntry(
                CDGTrackMaterials.DUAL_GAUGE,
                Component.translatable("simurail_track_type.create_dual_guage_track.dual_gauge"),
                Component.translatable("simurail_track_type.create_dual_guage_track.dual_gauge.short"),
                false,
                WIDTH, HEIGHT,
                standard.lateralMaxSpeedFactor(), standard.verticalMaxSpeedFactor(),
                standard.adhesionFactor(),
                () -> CDGRegistry.track("dual_gauge_right_standard").get().defaultBlockState()
        ));
        // Mark the track type as universal and give it a default bogey.
        TrackTypeOverrides.setUniversal(CDGTrackMaterials.DUAL_GAUGE);
        BogeyType.setDefault(CDGTrackMaterials.DUAL_GAUGE, false, SimurailBogeys.SMALL.type());
    }

    /** Whether Simurail's standard gauge entry is present. */
    public static boolean standardEntryReady() {
        // Checks the entry registered under the standard track type. A null result means Simurail
        // has not added it yet.
        return TrackTypeEntries.getEntry(TrackMaterial.TrackType.STANDARD) != null;
    }

}
