// Stand-in for Flywheel's PartialModel (not served): one instance per model location, all kept for loading.
package dev.engine_room.flywheel.lib.model.baked;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds no baked model here; Flywheel's gets one when models are baked.
 */
public final class PartialModel {
    private static final Map<ResourceLocation, PartialModel> ALL = new LinkedHashMap<>();
    private final ResourceLocation modelLocation;

    private PartialModel(ResourceLocation modelLocation) {
        this.modelLocation = modelLocation;
    }

    public static synchronized PartialModel of(ResourceLocation modelLocation) {
        return ALL.computeIfAbsent(modelLocation, PartialModel::new);
    }

    public static synchronized Collection<PartialModel> all() {
        return ALL.values();
    }

    public ResourceLocation modelLocation() {
        return modelLocation;
    }
}
