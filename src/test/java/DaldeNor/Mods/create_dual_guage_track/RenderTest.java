/*
 * Checks the centre-rail pieces drawn for dual-gauge curves. These are the poses baked into each
 * curve's SegmentAngles and read through CDGCenterAccess, the immediate draw in
 * TrackRenderer.renderBezierTurn, and the instanced draw in TrackVisual. start() ties each baked
 * pose to a curve segment by mapping a fixed model point through the pose. It is compared with the
 * segment position moved along the segment normal by the expected offset. Non-dual materials and
 * non-primary connections must draw nothing. Each test uses its own height so the track blocks do
 * not collide in the shared level.
 */
package DaldeNor.Mods.create_dual_guage_track;

import static DaldeNor.Mods.create_dual_guage_track.TestHost.*;
import static DaldeNor.Mods.create_dual_guage_track.TrainTest.assertVec;
import static org.junit.jupiter.api.Assertions.*;

import DaldeNor.Mods.create_dual_guage_track.access.CDGCenterAccess;
import DaldeNor.Mods.create_dual_guage_track.client.CDGPartials;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.simibubi.create.content.trains.track.BezierConnection;
import com.simibubi.create.content.trains.track.TrackBlockEntity;
import com.simibubi.create.content.trains.track.TrackMaterial;
import com.simibubi.create.content.trains.track.TrackRenderer;
import com.simibubi.create.content.trains.track.TrackShape;
import com.simibubi.create.content.trains.track.TrackVisual;
import com.simibubi.create.foundation.render.SpecialModels;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.instance.Instancer;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.instance.TransformedInstance;

import java.util.ArrayList;
import java.util.List;

import net.createmod.catnip.data.Couple;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class RenderTest {
    static {
        boot();
    }

    /**
     * A curve from (0, y, 0) to (8, y, 8), leaving along +X and arriving along -Z. The primary
     * flag decides whether any centre rail is drawn.
     */
    static BezierConnection curve(TrackMaterial material, boolean primary, int y) {
        return new BezierConnection(Couple.create(new BlockPos(0, y, 0), new BlockPos(8, y, 8)), Couple.create(new Vec3(0.5, y, 0.5),
                new Vec3(8.5, y, 8.5)), Couple.create(new Vec3(1, 0, 0), new Vec3(0, 0, -1)), primary, material);
    }

    /**
     * Bakes the segment angles afresh instead of reading the curve's cached ones, then reads the
     * centre poses through the CDGCenterAccess cast.
     */
    static PoseStack.Pose[] center(BezierConnection bc) {
        return ((CDGCenterAccess) new BezierConnection.SegmentAngles(bc)).cdg$centerTransform();
    }

    /** Where a baked centre pose starts: the point its model offset and Z stretch move to the pose origin. */
    static Vec3 start(PoseStack.Pose pose) {
        // The length of the Z column is how far the pose scales along Z. Dividing the model-space
        // Z by it makes the point land the same distance from the pose origin, whatever the
        // segment length.
        float stretch = pose.pose().getColumn(2, new Vector3f()).length();
        Vector3f p = pose.pose().transformPosition(new Vector3f(0, 0.12890625f, 1 / 32f / stretch));
        return new Vec3(p.x, p.y, p.z);
    }

    /**
     * Expects one more pose than segments. Index 0 is skipped, and pose i must start at segment
     * i-1's position plus its normal times offset.
     */
    static void assertCentresOffsetBy(BezierConnection bc, double offset) {
        PoseStack.Pose[] center = center(bc);
        List<BezierConnection.Segment> segments = new ArrayList<>();
        bc.forEach(segments::add);
        assertEquals(bc.getSegmentCount() + 1, center.length);
        for (int i = 1; i < center.length; i++)
            assertVec(segments.get(i - 1).position.add(segments.get(i - 1).normal.scale(offset)), start(center[i]));
    }

    @Test
    void dualGaugeCurveBakesAndDrawsOneCentrePiecePerSegment() {
        BezierConnection bc = curve(DUAL, true, 100);
        // With no track block under the curve's start, the offset is +0.185 along the normal.
        assertCentresOffsetBy(bc, 0.185);
        BezierConnection.SegmentAngles angles = bc.getBakedSegments();
        PoseStack.Pose[] center = ((CDGCenterAccess) angles).cdg$centerTransform();
        // Brightens the block at segment 3's light position, which is relative to the curve's
        // first block position. The third drawn piece (index 2) must then differ in light from the
        // first.
        BlockPos lit = angles.lightPosition[3].offset(bc.bePositions.getFirst());
        level().setBrightness(lit, 9);

        VertexConsumer vb = new VertexConsumer();
        // renderBezierTurn draws one piece per segment. Each piece uses the dual centre partial,
        // carries exactly the baked pose because the PoseStack is fresh, and takes its light from
        // its segment's light position.
        TrackRenderer.renderBezierTurn(level(), bc, new PoseStack(), vb);
        assertEquals(bc.getSegmentCount(), vb.pieces.size());
        for (int i = 1; i < angles.length; i++) {
            VertexConsumer.Piece piece = vb.pieces.get(i - 1);
            assertSame(CDGPartials.centerFor(DUAL), piece.model());
            assertTrue(center[i].pose().equals(piece.pose(), 1e-6f));
            assertEquals(LevelRenderer.getLightColor(level(), angles.lightPosition[i].offset(bc.bePositions.getFirst())), piece.light());
        }
        assertEquals(LevelRenderer.getLightColor(level(), lit), vb.pieces.get(2).light());
        assertNotEquals(vb.pieces.get(2).light(), vb.pieces.get(0).light());

        VertexConsumer none = new VertexConsumer();
        // An andesite curve and a non-primary dual curve both leave the consumer empty.
        TrackRenderer.renderBezierTurn(level(), curve(TrackMaterial.ANDESITE, true, 100), new PoseStack(), none);
        TrackRenderer.renderBezierTurn(level(), curve(DUAL, false, 100), new PoseStack(), none);
        assertTrue(none.pieces.isEmpty());
    }

    @Test
    void flippedChainMirrorsTheCentreRail() {
        // A flipped straight at the curve's start block mirrors the offset to -0.185. An unflipped
        // one at the next height keeps +0.185.
        level().setBlock(new BlockPos(0, 120, 0), dualTrack(TrackShape.XO, true), 3);
        assertCentresOffsetBy(curve(DUAL, true, 120), -0.185);
        level().setBlock(new BlockPos(0, 121, 0), dualTrack(TrackShape.XO, false), 3);
        assertCentresOffsetBy(curve(DUAL, true, 121), 0.185);
    }

    /**
     * Places an unflipped straight at the curve's first position, attaches the curve to its block
     * entity and builds a TrackVisual over it.
     */
    private static TrackVisual visual(VisualizationContext ctx, BezierConnection bc) {
        BlockPos pos = bc.bePositions.getFirst();
        level().setBlock(pos, dualTrack(TrackShape.XO, false), 3);
        TrackBlockEntity be = (TrackBlockEntity) level().getBlockEntity(pos);
        be.addConnection(bc);
        return new TrackVisual(ctx, be, 0);
    }

    @Test
    void trackVisualInstancesTheCentreRailPerSegment() {
        BezierConnection bc = curve(DUAL, true, 110);
        VisualizationContext ctx = new VisualizationContext();
        TrackVisual visual = visual(ctx, bc);
        // The first instancer must draw the dual centre partial as a flat chunk and hold one
        // instance per segment.
        Instancer<?> instancer = ctx.instancerProvider().instancers.get(0);
        assertEquals(new SpecialModels.FlatChunk(CDGPartials.centerFor(DUAL)), instancer.model);
        PoseStack.Pose[] center = ((CDGCenterAccess) bc.getBakedSegments()).cdg$centerTransform();
        assertEquals(bc.getSegmentCount(), instancer.instances.size());
        for (int i = 1; i < center.length; i++) {
            TransformedInstance instance = (TransformedInstance) instancer.instances.get(i - 1);
            // Instance poses carry the block's world translation (0, 110, 0) ahead of the baked
            // pose. renderBezierTurn's output earlier matched the baked pose alone.
            assertTrue(new Matrix4f().translation(0, 110, 0).mul(center[i].pose()).equals(instance.pose, 1e-5f));
            assertTrue(instance.changed);
        }
        List<Instance> crumbling = new ArrayList<>();
        // The crumbling instances must be exactly the centre instances, and delete() must mark
        // each of them deleted.
        visual.collectCrumblingInstances(crumbling::add);
        assertEquals(instancer.instances, crumbling);
        visual.delete();
        assertTrue(instancer.instances.stream().allMatch(i -> ((TransformedInstance) i).deleted));

        VisualizationContext other = new VisualizationContext();
        // An andesite curve creates no instancer at all.
        visual(other, curve(TrackMaterial.ANDESITE, true, 112));
        assertTrue(other.instancerProvider().instancers.isEmpty());
    }
}
