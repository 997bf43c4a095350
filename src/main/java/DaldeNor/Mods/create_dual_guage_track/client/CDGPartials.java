package DaldeNor.Mods.create_dual_guage_track.client;

import DaldeNor.Mods.create_dual_guage_track.Create_dual_guage_track;
import DaldeNor.Mods.create_dual_guage_track.registry.CDGTrackMaterials;

import com.simibubi.create.content.trains.track.TrackMaterial;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Partial models for dual-gauge track, created via Flywheel's
 * {@link PartialModel#of(ResourceLocation)}.
 */
public final class CDGPartials {

    /**
     * Centre partial per track material.
     */
    private static final Map<ResourceLocation, PartialModel> SEGMENT_CENTER;

    /**
     * Fallback centre partial: the one of the right-standard dual-gauge material.
     */
    public static final PartialModel SEGMENT_CENTER_BASE;

    static {
        // Built mutable first, then frozen below.
        Map<ResourceLocation, PartialModel> center = new LinkedHashMap<>();
        for (TrackMaterial mat : CDGTrackMaterials.all()) {
            // Path is block/track/<material path>/segment_center in this mod's namespace. A
            // repeated material id replaces the earlier entry.
            center.put(mat.id, PartialModel.of(ResourceLocation.fromNamespaceAndPath(Create_dual_guage_track.MODID,
                    "block/track/" + mat.id.getPath() + "/segment_center")));
        }
        // Immutable copy. Map.copyOf does not keep insertion order and rejects null values.
        SEGMENT_CENTER = Map.copyOf(center);
        // This is null if CDGTrackMaterials.all() omits that material, and centerFor would then
        // return null for unknown materials.
        SEGMENT_CENTER_BASE = SEGMENT_CENTER.get(CDGTrackMaterials.DUAL_GAUGE_RIGHT_STANDARD_MATERIAL.id);
    }

    /**
     * Centre partial for the material; falls back to the base partial for a null or unknown material.
     */
    public static PartialModel centerFor(final TrackMaterial material) {
        // A null material skips the lookup and goes straight to the fallback.
        PartialModel p = material == null ? null : SEGMENT_CENTER.get(material.id);
        return p != null ? p : SEGMENT_CENTER_BASE;
    }

    /**
     * Static access only.
     */
    private CDGPartials() {}

    /**
     * Forces class initialisation so the partials are created.
     */
    public static void init() {
    }
}
