package DaldeNor.Mods.create_dual_guage_track;

/**
 * Lateral rail positions (in blocks) for dual-gauge track, derived from the
 * default European dual-gauge profile.
 */
public final class DualGaugeGeometry {

    /**
     * Constants only. The standard gauge spans 0.5 block, from -0.25 to 0.25. With the fixed
     * 1000/1435 profile the ratio is about 0.697, NARROW_RAIL is -0.25 + 0.348 ≈ 0.098, and
     * NARROW_CENTERLINE is about -0.076. Config values never change these.
     */
    private DualGaugeGeometry() {}

    /**
     * Half of the standard gauge, in blocks.
     */
    public static final double STANDARD_HALF_GAUGE = 0.25;

    /**
     * Ratio of the narrow gauge to the standard gauge in the default profile.
     */
    public static final double NARROW_TO_STANDARD_RATIO =
            (double) DualGaugeTrackProfile.defaultEuropeanDualGauge().narrowGaugeMillimeters()
                    / DualGaugeTrackProfile.defaultEuropeanDualGauge().standardGaugeMillimeters();

    /** Shared rail X (= -{@link #STANDARD_HALF_GAUGE}). */
    public static final double SHARED_RAIL   = -STANDARD_HALF_GAUGE;
    /** Standard rail X (= {@link #STANDARD_HALF_GAUGE}). */
    public static final double STANDARD_RAIL = STANDARD_HALF_GAUGE;
    /** Narrow rail X - the shared rail plus the narrow gauge scaled to the standard width. */
    public static final double NARROW_RAIL   = SHARED_RAIL + 0.5 * NARROW_TO_STANDARD_RATIO;
    /** Standard gauge centerline X. */
    public static final double STANDARD_CENTERLINE = 0.0;
    /**
     * Narrow gauge centerline X - the midpoint of the narrow and shared rails
     * ({@code (NARROW_RAIL + SHARED_RAIL) / 2}).
     */
    public static final double NARROW_CENTERLINE = (SHARED_RAIL + NARROW_RAIL) / 2.0;

    /**
     * Lateral offset of a standard-gauge bogey: none.
     */
    public static final double STANDARD_LATERAL_OFFSET = 0.0;
    /**
     * Lateral offset of a narrow-gauge bogey: its gauge's centerline.
     */
    public static final double NARROW_LATERAL_OFFSET   = NARROW_CENTERLINE;
}
