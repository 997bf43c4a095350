// Stand-in for Flywheel's TransformedInstance (not served): one pose matrix, changed and deleted flags.
package dev.engine_room.flywheel.lib.instance;

import com.mojang.blaze3d.vertex.PoseStack;
import dev.engine_room.flywheel.api.instance.Instance;
import org.joml.Matrix4f;

public class TransformedInstance implements Instance {
    public final Matrix4f pose = new Matrix4f();
    public boolean changed, deleted;

    public TransformedInstance setTransform(PoseStack stack) {
        pose.set(stack.last().pose());
        return this;
    }

    public TransformedInstance mul(PoseStack.Pose other) {
        pose.mul(other.pose());
        return this;
    }

    public void setChanged() {
        changed = true;
    }

    /**
     * Only sets a flag here; in Flywheel, delete removes the instance from its instancer.
     */
    @Override
    public void delete() {
        deleted = true;
    }
}
