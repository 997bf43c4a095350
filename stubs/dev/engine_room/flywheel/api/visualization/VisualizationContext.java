// Stand-in for Flywheel's VisualizationContext (not served): the host's instancer provider.
package dev.engine_room.flywheel.api.visualization;

import dev.engine_room.flywheel.api.instance.InstancerProvider;

public class VisualizationContext {
    private final InstancerProvider instancerProvider = new InstancerProvider();

    public InstancerProvider instancerProvider() {
        return instancerProvider;
    }
}
