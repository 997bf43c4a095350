// Stand-in for Create's TrackRenderer (not served): the renderer is not rebuilt, so a turn draws no ties or rails of Create's own.
package com.simibubi.create.content.trains.track;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class TrackRenderer {
    public static void renderBezierTurn(Level level, BezierConnection bc, PoseStack ms, VertexConsumer vb) {
    }

    // Rotations (x pitch, y yaw, z roll, in radians) that turn +Z onto diff and lean with the normal.
    public static Vec3 getModelAngles(Vec3 normal, Vec3 diff) {
        double horizontal = Math.sqrt(diff.x * diff.x + diff.z * diff.z);
        return new Vec3(-Math.atan2(diff.y, horizontal), Math.atan2(diff.x, diff.z),
                Math.atan2(normal.y, Math.sqrt(normal.x * normal.x + normal.z * normal.z)));
    }
}
