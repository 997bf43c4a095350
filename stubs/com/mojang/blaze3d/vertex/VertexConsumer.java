// Stand-in for Blaze3D's VertexConsumer (not served): keeps each drawn model piece with its pose and light.
package com.mojang.blaze3d.vertex;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;

public class VertexConsumer {
    public final List<Piece> pieces = new ArrayList<>();

    public record Piece(PartialModel model, Matrix4f pose, int light) {
    }
}
