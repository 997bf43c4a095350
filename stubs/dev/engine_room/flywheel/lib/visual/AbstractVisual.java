// Stand-in for Flywheel's AbstractVisual (not served).
package dev.engine_room.flywheel.lib.visual;

import dev.engine_room.flywheel.api.instance.InstancerProvider;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import net.minecraft.world.level.Level;

public abstract class AbstractVisual {
    protected final VisualizationContext visualizationContext;

    /**
     * Drops the level here; Flywheel's AbstractVisual keeps it as a field.
     */
    public AbstractVisual(VisualizationContext ctx, Level level, float partialTick) {
        this.visualizationContext = ctx;
    }

    protected InstancerProvider instancerProvider() {
        return visualizationContext.instancerProvider();
    }
}
