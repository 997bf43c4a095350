/*
 * Exercises bogeys on dual-gauge track: Create's compatibility and pathfinding checks, the narrow
 * bogey's sideways anchor offset, derailment during travel, and Simurail physics axles following
 * the shared rail. Rows of straight track built with TestHost.trackRow set FLIPPED. The tests
 * expect a narrow bogey to keep going on one setting and leave the track after a fixed number of
 * steps on the other. Each test uses its own y level in the shared server level. RenderTest also
 * uses assertVec.
 */
package DaldeNor.Mods.create_dual_guage_track;

import static DaldeNor.Mods.create_dual_guage_track.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import DaldeNor.Mods.create_dual_guage_track.registry.CDGTrackMaterials;

import com.railwayteam.railways.registry.CRTrackMaterials;
import com.simibubi.create.content.trains.bogey.AbstractBogeyBlock;
import com.simibubi.create.content.trains.bogey.BogeyStyle;
import com.simibubi.create.content.trains.graph.TrackEdge;
import com.simibubi.create.content.trains.track.TrackBlock;
import com.simibubi.create.content.trains.track.TrackMaterial;

import com.crystaelix.simurail.api.bogey.BogeySubtype;
import com.crystaelix.simurail.api.math.Frame3d;
import com.crystaelix.simurail.content.SimurailBogeys;
import com.crystaelix.simurail.content.bogey.PhysicsBogeyAxle;
import com.crystaelix.simurail.content.bogey.PhysicsBogeyBlockEntity;
import com.crystaelix.simurail.content.track.TrackSegment;
import com.simibubi.create.content.trains.entity.Carriage;
import com.simibubi.create.content.trains.entity.Train;
import com.simibubi.create.content.trains.track.BezierConnection;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.util.Set;

import net.createmod.catnip.data.Couple;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;
import org.junit.jupiter.api.Test;

class TrainTest {
    static {
        boot();
    }

    /**
     * NARROW is the narrow-gauge type from the railways library, used here as the narrow side of
     * dual gauge.
     */
    static final TrackMaterial.TrackType STANDARD = TrackMaterial.TrackType.STANDARD, NARROW = CRTrackMaterials.CRTrackType.NARROW_GAUGE;
    /**
     * Both edges run 10 blocks along +X from the origin and differ only in material.
     */
    static final TrackEdge DUAL_EDGE = new TrackEdge(new Vec3(0, 0, 0), new Vec3(10, 0, 0), DUAL);
    static final TrackEdge ANDESITE_EDGE = new TrackEdge(new Vec3(0, 0, 0), new Vec3(10, 0, 0), TrackMaterial.ANDESITE);

    @Test
    void standardAndNarrowBogeysRideAndPathfindDualGauge() {
        BogeyStyle style = new BogeyStyle("standard");
        for (TrackMaterial.TrackType gauge : new TrackMaterial.TrackType[]{STANDARD, NARROW}) {
            AbstractBogeyBlock<?> bogey = bogey(gauge);
            // Standard and narrow bogeys are both compatible with dual gauge. Each may pathfind
            // over its own gauge plus dual gauge.
            assertFalse(bogey.isOnIncompatibleTrack(carriage(bogey, DUAL_EDGE, 6, 4), true));
            assertEquals(Set.of(gauge, CDGTrackMaterials.DUAL_GAUGE), bogey.getValidPathfindingTypes(style));
        }
        // A bogey of an unrelated gauge is rejected on dual gauge and keeps a single pathfinding
        // type. A narrow bogey on plain andesite track is rejected as well.
        AbstractBogeyBlock<?> wide = bogey(new TrackMaterial.TrackType(ResourceLocation.fromNamespaceAndPath("test", "wide"), TrackBlock::new));
        assertTrue(wide.isOnIncompatibleTrack(carriage(wide, DUAL_EDGE, 6, 4), false));
        assertEquals(1, wide.getValidPathfindingTypes(style).size());
        assertTrue(bogey(NARROW).isOnIncompatibleTrack(carriage(bogey(NARROW), ANDESITE_EDGE, 6, 4), true));
    }

    static void assertVec(Vec3 expected, Vec3 actual) {
        // Compares positions by distance within 1e-4 rather than per component. The failure text
        // is built only if the assertion fails.
        assertEquals(0, expected.subtract(actual).length(), 1e-4, () -> "expected " + expected + " but was " + actual);
    }

    @Test
    void narrowBogeyAnchorMovesAcrossItsHeadingByTheLiveOffset() throws Exception {
        // With points at 6 and 4 on an edge along +X, the anchor is the midpoint (5, 0, 0) shifted
        // sideways by narrowLateralOffset, -0.4 by default, giving z = -0.4. A standard bogey, an
        // andesite edge, or both points at 5 leave it at (5, 0, 0).
        assertVec(new Vec3(5, 0, -0.4), carriage(bogey(NARROW), DUAL_EDGE, 6, 4).leadingBogey().getAnchorPosition(false));
        assertVec(new Vec3(5, 0, 0), carriage(bogey(STANDARD), DUAL_EDGE, 6, 4).leadingBogey().getAnchorPosition(false));
        assertVec(new Vec3(5, 0, 0), carriage(bogey(NARROW), ANDESITE_EDGE, 6, 4).leadingBogey().getAnchorPosition(false));
        assertVec(new Vec3(5, 0, 0), carriage(bogey(NARROW), DUAL_EDGE, 5, 5).leadingBogey().getAnchorPosition(false));
        try {
            // After the reload, a new carriage reads 0.25, so the anchor moves to z = 0.25.
            setConfig("narrowLateralOffset", "0.25");
            assertVec(new Vec3(5, 0, 0.25), carriage(bogey(NARROW), DUAL_EDGE, 6, 4).leadingBogey().getAnchorPosition(false));
        } finally {
            resetConfig();
        }
    }

    /**
     * Builds a carriage with points at 6 and 4, speed 0.8 and a destination, then calls travel the
     * given number of times with step 0.1. Tests can then check the derailed flag and what a
     * derailment clears.
     */
    static Carriage travel(AbstractBogeyBlock<?> bogey, TrackEdge edge, Level level, int times) {
        Carriage carriage = carriage(bogey, edge, 6, 4);
        carriage.train.speed = 0.8;
        carriage.train.navigation.destination = "Station";
        for (int i = 0; i < times; i++) carriage.travel(level, carriage.train.graph, 0.1, null, null, 0);
        return carriage;
    }

    @Test
    void narrowBogeyOnTheWrongSideDerailsOnTheEleventhTravel() {
        // An unflipped row, on which the narrow bogey is on the wrong side.
        trackRow(64, 0, false);
        BezierConnection curve = new BezierConnection(Couple.create(new BlockPos(0, 90, 0), new BlockPos(15, 90, 0)),
                Couple.create(new Vec3(0.5, 90, 0.5), new Vec3(15.5, 90, 0.5)), Couple.create(new Vec3(1, 0, 0), new Vec3(-1, 0, 0)), true, DUAL);
        // Both a straight edge over the row and an edge built from a curve are checked the same
        // way.
        for (TrackEdge edge : new TrackEdge[]{new TrackEdge(new Vec3(0.5, 64, 0.5), new Vec3(15.5, 64, 0.5), DUAL), new TrackEdge(curve)}) {
            // Ten steps keep the train on track and twelve do not, so it derails within steps
            // eleven or twelve.
            assertFalse(travel(bogey(NARROW), edge, level(), 10).train.derailed);
            Carriage carriage = travel(bogey(NARROW), edge, level(), 12);
            Train train = carriage.train;
            assertTrue(train.derailed);
            // Derailing sets speed to -0.5, clears the graph and destination, and posts one grey
            // status message.
            assertEquals(-0.5, train.speed);
            assertNull(train.graph);
            assertNull(train.navigation.destination);
            assertEquals(1, train.status.messages.size());
            assertEquals(" - A narrow-gauge bogey rode off the shared rail and derailed", train.status.messages.get(0).message().getString());
            assertEquals(0xAAAAAA, train.status.messages.get(0).message().getStyle().color());
        }
    }

    @Test
    void rightSideStandardBogeyOrClientSideDoNotDerail() {
        // A narrow bogey on a flipped row and a standard bogey on an unflipped row stay on for 20
        // steps. So does a narrow bogey on the wrong side when travelling in the client level.
        trackRow(66, 0, true);
        trackRow(68, 0, false);
        assertFalse(travel(bogey(NARROW), new TrackEdge(new Vec3(0.5, 66, 0.5), new Vec3(15.5, 66, 0.5), DUAL), level(), 20).train.derailed);
        TrackEdge wrongSide = new TrackEdge(new Vec3(0.5, 68, 0.5), new Vec3(15.5, 68, 0.5), DUAL);
        assertFalse(travel(bogey(STANDARD), wrongSide, level(), 20).train.derailed);
        assertFalse(travel(bogey(NARROW), wrongSide, Minecraft.getInstance().level, 20).train.derailed);
    }

    /**
     * Builds an axle on a segment from x 0.5 to 15.5 at z 5.5, over a row at z 5. It points along
     * +X or -X according to the sign of facing.
     */
    static PhysicsBogeyAxle axle(BogeySubtype subtype, double facing, int y) {
        Frame3d axleFrame = new Frame3d();
        axleFrame.direction.set(facing, 0, 0);
        return new PhysicsBogeyAxle(new PhysicsBogeyBlockEntity(BlockPos.ZERO, subtype),
                new TrackSegment(new Vector3d(0.5, y, 5.5), new Vector3d(15.5, y, 5.5), DUAL), axleFrame);
    }

    @Test
    void narrowAxleShiftsTowardTheSharedRailAndLeavesTheTrackOnTheWrongSide() {
        trackRow(80, 5, true);
        PhysicsBogeyAxle axle = axle(SimurailBogeys.NARROW_SMALL, 1, 80);
        ServerSubLevel subLevel = new ServerSubLevel(level());
        axle.updateTrack(subLevel, 0.05);
        // One update moves the narrow axle 0.4 from the segment's z 5.5, to 5.9.
        assertEquals(5.9, axle.trackFrame.position.z, 1e-9);
        // After eleven updates in all it still has a segment. The twelfth update drops it to null.
        for (int i = 0; i < 10; i++) axle.updateTrack(subLevel, 0.05);
        assertNotNull(axle.trackSegment);
        axle.updateTrack(subLevel, 0.05);
        assertNull(axle.trackSegment);
    }

    @Test
    void reversedStandardAndRightSideAxles() {
        trackRow(82, 5, true);
        ServerSubLevel subLevel = new ServerSubLevel(level());
        PhysicsBogeyAxle reversed = axle(SimurailBogeys.NARROW_SMALL, -1, 82), standard = axle(SimurailBogeys.SMALL, 1, 82);
        standard.updateTrack(subLevel, 0.05);
        // A standard axle stays on the segment's line at z 5.5.
        assertEquals(5.5, standard.trackFrame.position.z, 1e-9);
        for (int i = 0; i < 20; i++) reversed.updateTrack(subLevel, 0.05);
        // A reversed narrow axle shifts 0.4 the other way, to 5.1, and keeps its segment through
        // 20 updates.
        assertEquals(5.1, reversed.trackFrame.position.z, 1e-9);
        assertNotNull(reversed.trackSegment);
    }
}
