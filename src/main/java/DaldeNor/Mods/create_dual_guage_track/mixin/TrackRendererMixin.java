/*
 * After Create draws a bezier turn, also draws a center-rail partial for each segment of primary
 * dual-gauge connections. It uses the poses baked by SegmentAnglesMixin and fetched through
 * CDGCenterAccess, picks the model per material through CDGPartials.centerFor, and lights each
 * piece at its segment's light position.
 */
package DaldeNor.Mods.create_dual_guage_track.mixin;

import DaldeNor.Mods.create_dual_guage_track.access.CDGCenterAccess;
import DaldeNor.Mods.create_dual_guage_track.client.CDGPartials;
import DaldeNor.Mods.create_dual_guage_track.registry.CDGTrackMaterials;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.simibubi.create.content.trains.track.BezierConnection;
import com.simibubi.create.content.trains.track.TrackRenderer;

import net.createmod.catnip.render.CachedBuffers;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Render the dual-gauge center rail along primary bezier connections, using the
 * per-segment poses baked by {@link SegmentAnglesMixin}.
 */
@Mixin(TrackRenderer.class)
public class TrackRendererMixin {

    @Inject(method = "renderBezierTurn", at = @At("TAIL"))
    private static void create_dual_guage_track$renderCenterRail(
            Level level, BezierConnection bc, PoseStack ms, VertexConsumer vb, CallbackInfo ci) {
        if (!bc.isPrimary()) return;
        if (bc.getMaterial().trackType != CDGTrackMaterials.DUAL_GAUGE) return;

        BezierConnection.SegmentAngles segment = bc.getBakedSegments();
        PoseStack.Pose[] center = ((CDGCenterAccess) segment).cdg$centerTransform();
        // The pose array is null if the bake has not run; in that case nothing extra is drawn.
        if (center == null) return;

        BlockPos bePosition = bc.bePositions.getFirst();
        BlockState air = Blocks.AIR.defaultBlockState();

        ms.pushPose();
        // Starts at 1 to match the baked array; slots without a pose are skipped instead of drawn.
        for (int i = 1; i < segment.length; i++) {
            PoseStack.Pose pose = center[i];
            if (pose == null) continue;
            // Segment light positions are relative to the first block-entity position, so they are
            // offset to world coordinates before sampling light.
            int light = LevelRenderer.getLightColor(level, segment.lightPosition[i].offset(bePosition));
            // Air is passed as the block state for the cached partial buffer.
            CachedBuffers.partial(CDGPartials.centerFor(bc.getMaterial()), air)
                    .mulPose(pose.pose())
                    .mulNormal(pose.normal())
                    .light(light)
                    .renderInto(ms, vb);
        }
        ms.popPose();
    }
}
