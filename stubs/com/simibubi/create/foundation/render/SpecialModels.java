// Stand-in for Create's SpecialModels (not served): a partial model as a flat chunk model.
package com.simibubi.create.foundation.render;

import dev.engine_room.flywheel.api.model.Model;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;

public final class SpecialModels {
    public static Model flatChunk(PartialModel partial) {
        return new FlatChunk(partial);
    }

    public record FlatChunk(PartialModel partial) implements Model {
    }
}
