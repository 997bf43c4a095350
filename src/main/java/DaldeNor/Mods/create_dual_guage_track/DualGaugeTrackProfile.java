package DaldeNor.Mods.create_dual_guage_track;

import java.util.List;

/**
 * Describes the geometry for a dual-gauge European track variant.
 *
 * <p>Distances are measured from the shared rail. Narrow gauge sits to the
 * left (negative), standard gauge to the right (positive).</p>
 */
public record DualGaugeTrackProfile(
        int standardGaugeMillimeters,
        int narrowGaugeMillimeters,
        int sharedRailOffsetMillimeters
) {

    /**
     * European default: 1435mm standard, 1000mm narrow, sharing a rail.
     */
    public static DualGaugeTrackProfile defaultEuropeanDualGauge() {
        // 1435 mm standard, 1000 mm narrow, offset 0. The shared rail is the origin.
        return new DualGaugeTrackProfile(1435, 1000, 0);
    }

    /**
     * Order is always narrow, shared, standard; the default gives [-1000, 0, 1435]. The list is
     * rebuilt on each call and cannot be modified.
     */
    public List<Integer> railCentersFromSharedRail() {
        return List.of(
                -narrowGaugeMillimeters,
                sharedRailOffsetMillimeters,
                standardGaugeMillimeters
        );
    }

    @Override
    public String toString() {
        // Includes the derived rail centres so the setup log shows them.
        return "DualGaugeTrackProfile{" +
                "standardGaugeMillimeters=" + standardGaugeMillimeters +
                ", narrowGaugeMillimeters=" + narrowGaugeMillimeters +
                ", sharedRailOffsetMillimeters=" + sharedRailOffsetMillimeters +
                ", railCentersFromSharedRail=" + railCentersFromSharedRail() +
                '}';
    }
}
