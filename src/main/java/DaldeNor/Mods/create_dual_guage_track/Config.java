/*
 * Defines the mod's common config options and copies their values into public static fields each
 * time a config event fires, so other code reads plain fields instead of the spec. The options are
 * a logging switch, the gauge widths, the shared-rail offset and two lateral offsets in blocks.
 * Until the first event fires, the static fields keep Java defaults (false and 0).
 */
package DaldeNor.Mods.create_dual_guage_track;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@EventBusSubscriber(modid = Create_dual_guage_track.MODID, bus = EventBusSubscriber.Bus.MOD)
public class Config {
    /**
     * One builder is shared by every definition below. SPEC is built from it only after all
     * defines, so any new option must be declared above SPEC, because static fields initialise in
     * textual order.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    private static final ModConfigSpec.BooleanValue ENABLE_DUAL_GAUGE_TRACK_LOGGING = BUILDER
            .comment("Logs the dual-gauge geometry during setup for quick validation")
            .define("enableDualGaugeTrackLogging", true);

    /**
     * Lower bound 1 keeps the gauge width positive, so dividing by it cannot hit zero.
     */
    private static final ModConfigSpec.IntValue STANDARD_GAUGE_MILLIMETERS = BUILDER
            .comment("Standard gauge width in millimeters")
            .defineInRange("standardGaugeMillimeters", 1435, 1, Integer.MAX_VALUE);

    private static final ModConfigSpec.IntValue NARROW_GAUGE_MILLIMETERS = BUILDER
            .comment("Narrow gauge width in millimeters")
            .defineInRange("narrowGaugeMillimeters", 1000, 1, Integer.MAX_VALUE);

    /**
     * Minimum 0, so the shared-rail offset is never negative.
     */
    private static final ModConfigSpec.IntValue SHARED_RAIL_OFFSET_MILLIMETERS = BUILDER
            .comment("Distance from the shared rail to the opposing rail line in millimeters")
            .defineInRange("sharedRailOffsetMillimeters", 0, 0, Integer.MAX_VALUE);

    /**
     * Range is limited to plus or minus one block. The default of -0.4 moves a narrow bogey 0.4
     * blocks toward the shared rail.
     */
    private static final ModConfigSpec.DoubleValue NARROW_LATERAL_OFFSET = BUILDER
            .comment("LIVE-TUNABLE calibration: lateral offset (in blocks) applied to a NARROW-gauge bogey when it",
                     "rides dual-gauge track, shifting it toward the shared rail (negative = toward the shared rail).",
                     "Edit and SAVE this file while in-game to see it apply without restarting.")
            .defineInRange("narrowLateralOffset", -0.4, -1.0, 1.0);

    /**
     * Default 0.185 blocks toward the narrow side (+normal). Unlike narrowLateralOffset, the new
     * value only shows once the curve geometry is baked again.
     */
    private static final ModConfigSpec.DoubleValue CENTER_RAIL_OFFSET = BUILDER
            .comment("Lateral offset (in blocks) of the rendered third/centre rail on CURVED and SLOPED (bezier)",
                     "dual-gauge track, measured along the edge's intrinsic normal so it stays on a consistent",
                     "physical side regardless of travel direction (gauge-aware; +normal is the NARROW-gauge side,",
                     "matching narrowLateralOffset's convention). 0 = dead centre. Requires a chunk/track reload to",
                     "re-bake curve geometry after changing.")
            .defineInRange("centerRailOffset", 0.185, -1.0, 1.0);

    /**
     * Registered as the COMMON config by the mod constructor.
     */
    static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Mirrors of the spec values, written only by onLoad.
     */
    public static boolean enableDualGaugeTrackLogging;
    public static int standardGaugeMillimeters;
    public static int narrowGaugeMillimeters;
    public static int sharedRailOffsetMillimeters;
    public static double narrowLateralOffset;
    public static double centerRailOffset;

    /**
     * ModConfigEvent is the base type, so this handler runs for both the initial load and later
     * reloads.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        enableDualGaugeTrackLogging = ENABLE_DUAL_GAUGE_TRACK_LOGGING.get();
        standardGaugeMillimeters = STANDARD_GAUGE_MILLIMETERS.get();
        narrowGaugeMillimeters = NARROW_GAUGE_MILLIMETERS.get();
        sharedRailOffsetMillimeters = SHARED_RAIL_OFFSET_MILLIMETERS.get();
        // Re-read on every config load event so tuning does not need a restart.
        narrowLateralOffset = NARROW_LATERAL_OFFSET.get();
        centerRailOffset = CENTER_RAIL_OFFSET.get();
    }
}
