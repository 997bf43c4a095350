// Stand-in for Catnip's SuperByteBuffer (not served): a model with a transform and light, drawn into a consumer (no vertices, so normals are not kept).
package net.createmod.catnip.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class SuperByteBuffer {
    private final PartialModel model;
    private final Matrix4f transform = new Matrix4f();
    private int light;

    SuperByteBuffer(PartialModel model) {
        this.model = model;
    }

    public SuperByteBuffer mulPose(Matrix4f pose) {
        transform.mul(pose);
        return this;
    }

    public SuperByteBuffer mulNormal(Matrix3f normal) {
        return this;
    }

    public SuperByteBuffer light(int light) {
        this.light = light;
        return this;
    }

    public void renderInto(PoseStack ms, VertexConsumer consumer) {
        consumer.pieces.add(new VertexConsumer.Piece(model, new Matrix4f(ms.last().pose()).mul(transform), light));
    }
}
