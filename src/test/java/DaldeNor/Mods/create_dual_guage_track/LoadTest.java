/*
 * Checks, once the host has booted through TestHost, that the mod's registrations, config,
 * Simurail registration, client setup and geometry helpers hold the expected values. Every test
 * reads the shared registries and server level held by Launcher. The two tests that edit the
 * config file call resetConfig in a finally block, so later tests, here and in other classes, see
 * the defaults again. commonSetupLog captures what common setup prints to standard error by
 * posting the setup event again.
 */
package DaldeNor.Mods.create_dual_guage_track;

import static DaldeNor.Mods.create_dual_guage_track.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import DaldeNor.Mods.create_dual_guage_track.client.CDGPartials;
import DaldeNor.Mods.create_dual_guage_track.compat.SimurailIntegration;
import DaldeNor.Mods.create_dual_guage_track.compat.SimurailPlacementGauge;
import DaldeNor.Mods.create_dual_guage_track.content.DualGaugeTrackBlock;
import DaldeNor.Mods.create_dual_guage_track.registry.CDGRegistry;
import DaldeNor.Mods.create_dual_guage_track.registry.CDGTrackMaterials;

import com.crystaelix.simurail.api.bogey.BogeyType;
import com.crystaelix.simurail.api.track.TrackTypeEntries;
import com.crystaelix.simurail.api.track.TrackTypeEntry;
import com.crystaelix.simurail.api.track.TrackTypeOverrides;
import com.crystaelix.simurail.content.SimurailBogeys;
import com.crystaelix.simurail.content.SimurailTracks;
import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.processing.sequenced.SequencedAssemblyItem;
import com.simibubi.create.content.trains.track.TrackBlock;
import com.simibubi.create.content.trains.track.TrackBlockEntity;
import com.simibubi.create.content.trains.track.TrackBlockItem;
import com.simibubi.create.content.trains.track.TrackMaterial;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.junit.jupiter.api.Test;

import standin.Launcher;

class LoadTest {
    static {
        // Needed before any static field or test touches CDGRegistry or the Launcher registries,
        // which are filled during that boot.
        boot();
    }

    /**
     * Builds an id in the mod's namespace, such as id("main") for the creative tab, so the
     * registry lookups below can check that each entry sits under the expected path.
     */
    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(Create_dual_guage_track.MODID, path);
    }

    @Test
    void registersTracksItemsTabComponentAndConfig() {
        // Seventeen track variants are expected here, and the same count is checked again for the
        // tab items and for CDGTrackMaterials.all(). Adding a material therefore means updating
        // all three.
        assertEquals(17, CDGRegistry.TRACKS.size());
        for (String name : CDGRegistry.TRACKS.keySet()) {
            TrackBlock block = CDGRegistry.track(name).get();
            assertInstanceOf(DualGaugeTrackBlock.class, block);
            assertSame(CDGTrackMaterials.DUAL_GAUGE, block.getMaterial().trackType);
            // assertSame, not equals: the block CDGRegistry hands out must be the exact instance
            // registered under that name.
            assertSame(block, Launcher.REGISTRIES.get(Registries.BLOCK).get(id(name)));
            assertSame(block, CDGRegistry.item(name).get().getBlock());
            // Each track also has a sequenced-assembly intermediate item, registered as
            // incomplete_<name>.
            assertInstanceOf(SequencedAssemblyItem.class, Launcher.REGISTRIES.get(Registries.ITEM).get(id("incomplete_" + name)));
            assertSame(CDGRegistry.incomplete(name).get(), Launcher.REGISTRIES.get(Registries.ITEM).get(id("incomplete_" + name)));
        }
        assertTrue(CDGRegistry.TRACKS.containsKey("dual_gauge_right_standard_dark_oak"));
        // A name that is not registered gives null rather than an exception, for the track, item
        // and incomplete lookups alike.
        assertNull(CDGRegistry.track("oak"));
        assertNull(CDGRegistry.item("oak"));
        assertNull(CDGRegistry.incomplete("oak"));

        CreativeModeTab tab = (CreativeModeTab) Launcher.REGISTRIES.get(Registries.CREATIVE_MODE_TAB).get(id("main"));
        assertEquals("Create Dual Gauge Track", tab.getDisplayName().getString());
        // Items are made distinct before counting, so the tab may list a track more than once and
        // still pass while 17 distinct track items appear. The cast fails if the tab holds any
        // item that is not a TrackBlockItem.
        assertEquals(17, tab.getDisplayItems().stream().map(s -> (TrackBlockItem) s.getItem()).distinct().count());
        // The narrow-placement data component must be the one registered under
        // simurail_place_narrow.
        assertSame(SimurailPlacementGauge.NARROW.get(), Launcher.REGISTRIES.get(Registries.DATA_COMPONENT_TYPE).get(id("simurail_place_narrow")));
        // Config.SPEC must be the first config registered on the mod container.
        assertSame(Config.SPEC, Launcher.container.configs.get(0).spec);
    }

    @Test
    void trackBlocksGetCreatesTrackBlockEntity() {
        List<Block> valid = List.copyOf(AllBlockEntityTypes.TRACK.get().validBlocks);
        assertTrue(valid.contains(AllBlocks.TRACK));
        // The dual-gauge blocks are added to Create's existing TRACK block entity type rather than
        // given one of their own. The placement below confirms that a placed block gets a
        // TrackBlockEntity.
        assertTrue(valid.containsAll(CDGRegistry.TRACKS.values().stream().map(t -> (Block) t.get()).toList()));
        // Kept apart from the positions used by other tests, since all tests share one server
        // level.
        BlockPos pos = new BlockPos(0, 10, 500);
        level().setBlock(pos, CDGRegistry.track("dual_gauge_right_standard_oak").get().defaultBlockState(), 3);
        assertInstanceOf(TrackBlockEntity.class, level().getBlockEntity(pos));
    }

    @Test
    void configFileValuesReachConfigAndReloadsApply() throws Exception {
        try {
            // Defaults as loaded from the freshly generated file.
            assertEquals(0.185, Config.centerRailOffset);
            // The generated file must carry the range line directly above the key, followed by the
            // default value.
            assertTrue(Files.readString(CONFIG).contains("# Range: -1.0 ~ 1.0\nnarrowLateralOffset = -0.4"));
            // setConfig rewrites the key's line and reloads, so the static fields change without a
            // new boot.
            setConfig("narrowLateralOffset", "0.25");
            setConfig("narrowGaugeMillimeters", "1067");
            assertEquals(0.25, Config.narrowLateralOffset);
            assertEquals(1067, Config.narrowGaugeMillimeters);
            // Neither value is kept: 5.0 lies outside the -1 to 1 range, and after the reload the
            // two fields read -0.4 and 0. The file itself is also written back with the default.
            setConfig("narrowLateralOffset", "5.0");
            setConfig("sharedRailOffsetMillimeters", "-3");
            assertEquals(-0.4, Config.narrowLateralOffset);
            assertEquals(0, Config.sharedRailOffsetMillimeters);
            assertTrue(Files.readString(CONFIG).contains("narrowLateralOffset = -0.4"));
        } finally {
            // Deleting the file and reloading regenerates the defaults for the tests that follow.
            resetConfig();
        }
    }

    @Test
    void commonSetupRegistersDualGaugeWithSimurail() throws Exception {
        // After common setup, Simurail must know the dual-gauge type with the width and height
        // asserted here. Its speed and adhesion factors must be copied from Simurail's standard
        // track.
        TrackTypeEntry entry = TrackTypeEntries.getEntry(CDGTrackMaterials.DUAL_GAUGE);
        assertEquals(1.05625, entry.width());
        assertEquals(0.342578125, entry.height());
        assertEquals(SimurailTracks.STANDARD.lateralMaxSpeedFactor(), entry.lateralMaxSpeedFactor());
        assertEquals(SimurailTracks.STANDARD.verticalMaxSpeedFactor(), entry.verticalMaxSpeedFactor());
        assertEquals(SimurailTracks.STANDARD.adhesionFactor(), entry.adhesionFactor());
        assertEquals("Dual Gauge", entry.name().getString());
        // The entry's representative block state comes from the right-standard dual-gauge track.
        assertSame(CDGRegistry.DUAL_GAUGE_RIGHT_STANDARD_TRACK.get(), entry.blockState().get().getBlock());
        assertTrue(TrackTypeOverrides.isUniversal(CDGTrackMaterials.DUAL_GAUGE));
        // Without a narrow choice, a standard small bogey is the default on dual gauge.
        assertSame(SimurailBogeys.SMALL.type(), BogeyType.getDefault(CDGTrackMaterials.DUAL_GAUGE, false));
        assertTrue(SimurailIntegration.standardEntryReady());

        // The rail centres are measured from the shared rail: the narrow rail at -1000, the shared
        // rail at 0 and the standard rail at 1435.
        String line = "Default dual-gauge layout: DualGaugeTrackProfile{standardGaugeMillimeters=1435, narrowGaugeMillimeters=1000,"
                + " sharedRailOffsetMillimeters=0, railCentersFromSharedRail=[-1000, 0, 1435]}";
        assertTrue(commonSetupLog().contains(line));
        try {
            // With logging turned off in the config, posting setup again prints no layout line.
            setConfig("enableDualGaugeTrackLogging", "false");
            assertFalse(commonSetupLog().contains("Default dual-gauge layout"));
        } finally {
            resetConfig();
        }
    }

    /**
     * Swaps System.err for an in-memory stream while the common setup event is posted on the mod
     * bus. The finally block restores it, so a handler that throws cannot leave stderr redirected.
     * The return value holds everything written to stderr during the post.
     */
    private static String commonSetupLog() {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            Launcher.MOD_BUS.post(new FMLCommonSetupEvent());
        } finally {
            System.setErr(err);
        }
        return out.toString();
    }

    @Test
    void clientSetupMakesCentrePartialsAndCutoutLayers() {
        for (TrackMaterial material : CDGTrackMaterials.all()) {
            // Each material gets its own centre partial at block/track/<path>/segment_center, and
            // its track block uses the cutout-mipped layer.
            assertEquals(id("block/track/" + material.id.getPath() + "/segment_center"), CDGPartials.centerFor(material).modelLocation());
            assertSame(RenderType.cutoutMipped(), ItemBlockRenderTypes.getRenderLayer(CDGRegistry.track(material.id.getPath()).get()));
        }
        // A null or non-dual material falls back to the base centre partial rather than returning
        // null.
        assertSame(CDGPartials.SEGMENT_CENTER_BASE, CDGPartials.centerFor(null));
        assertSame(CDGPartials.SEGMENT_CENTER_BASE, CDGPartials.centerFor(TrackMaterial.ANDESITE));
        assertEquals(id("block/track/dual_gauge_right_standard/segment_center"), CDGPartials.SEGMENT_CENTER_BASE.modelLocation());
    }

    @Test
    void geometryAndMaterialCalls() {
        DualGaugeTrackProfile profile = DualGaugeTrackProfile.defaultEuropeanDualGauge();
        assertEquals(List.of(-1000, 0, 1435), profile.railCentersFromSharedRail());
        // The constructor takes standard gauge, narrow gauge and shared offset, in the order the
        // log line names them. The list puts the narrow rail at minus the narrow gauge, the shared
        // rail at the offset and the standard rail at the standard gauge, so (1067, 762, 5) gives
        // [-762, 5, 1067].
        assertEquals(List.of(-762, 5, 1067), new DualGaugeTrackProfile(1067, 762, 5).railCentersFromSharedRail());
        // These derived constants are checked only to four decimal places.
        assertEquals(0.0984, DualGaugeGeometry.NARROW_RAIL, 1e-4);
        assertEquals(-0.0758, DualGaugeGeometry.NARROW_CENTERLINE, 1e-4);
        // materialFor maps a track path to its material: the bare base path gives the
        // right-standard material, and a wood suffix gives that wood's entry. An unknown suffix
        // gives null.
        assertSame(CDGTrackMaterials.DUAL_GAUGE_RIGHT_STANDARD_MATERIAL, CDGTrackMaterials.materialFor("dual_gauge_right_standard"));
        assertSame(CDGTrackMaterials.WOOD_MATERIALS.get("birch"), CDGTrackMaterials.materialFor("dual_gauge_right_standard_birch"));
        assertNull(CDGTrackMaterials.materialFor("dual_gauge_right_standard_granite"));
        List<TrackMaterial> all = CDGTrackMaterials.all();
        assertEquals(17, all.size());
        // The base material comes first in all().
        assertSame(CDGTrackMaterials.DUAL_GAUGE_RIGHT_STANDARD_MATERIAL, all.get(0));
        // langName turns an underscore-separated key into capitalised words, so dark_oak becomes
        // Dark Oak.
        assertEquals("Dark Oak", CDGTrackMaterials.langName("dark_oak"));
        assertEquals("Stripped Bamboo", CDGTrackMaterials.langName("stripped_bamboo"));
    }
}
