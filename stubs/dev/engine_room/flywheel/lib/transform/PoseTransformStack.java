// Stand-in for Flywheel's PoseTransformStack (not served): transforms the top pose of a PoseStack.
package dev.engine_room.flywheel.lib.transform;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public final class PoseTransformStack {
    private final PoseStack stack;

    PoseTransformStack(PoseStack stack) {
        this.stack = stack;
    }

    public PoseTransformStack translate(double x, double y, double z) {
        stack.last().pose().translate((float) x, (float) y, (float) z);
        return this;
    }

    public PoseTransformStack translate(Vec3 v) {
        return translate(v.x, v.y, v.z);
    }

    public PoseTransformStack translate(BlockPos pos) {
        return translate(pos.getX(), pos.getY(), pos.getZ());
    }

    public PoseTransformStack rotateX(float radians) {
        stack.last().pose().rotateX(radians);
        stack.last().normal().rotateX(radians);
        return this;
    }

    public PoseTransformStack rotateY(float radians) {
        stack.last().pose().rotateY(radians);
        stack.last().normal().rotateY(radians);
        return this;
    }

    public PoseTransformStack rotateZ(float radians) {
        stack.last().pose().rotateZ(radians);
        stack.last().normal().rotateZ(radians);
        return this;
    }

    public PoseTransformStack scale(float x, float y, float z) {
        stack.last().pose().scale(x, y, z);
        // Minecraft's PoseStack.scale keeps the normal for a uniform positive scale and
        // renormalises uneven ones, while here scale(2,2,2) halves it.
        stack.last().normal().scale(1 / x, 1 / y, 1 / z);
        return this;
    }
}
