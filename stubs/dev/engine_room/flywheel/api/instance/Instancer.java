// Stand-in for Flywheel's Instancer (not served): instances of one type and model, kept where they can be read.
package dev.engine_room.flywheel.api.instance;

import dev.engine_room.flywheel.api.model.Model;
import java.util.ArrayList;
import java.util.List;

public class Instancer<I extends Instance> {
    public final Model model;
    public final List<I> instances = new ArrayList<>();
    private final InstanceType<I> type;

    Instancer(InstanceType<I> type, Model model) {
        this.type = type;
        this.model = model;
    }

    public void createInstances(I[] out) {
        for (int i = 0; i < out.length; i++) instances.add(out[i] = type.factory().get());
    }
}
