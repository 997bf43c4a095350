// Stand-in for Flywheel's InstancerProvider (not served): hands out instancers and keeps them.
package dev.engine_room.flywheel.api.instance;

import dev.engine_room.flywheel.api.model.Model;
import java.util.ArrayList;
import java.util.List;

public class InstancerProvider {
    public final List<Instancer<?>> instancers = new ArrayList<>();

    public <I extends Instance> Instancer<I> instancer(InstanceType<I> type, Model model) {
        Instancer<I> instancer = new Instancer<>(type, model);
        instancers.add(instancer);
        return instancer;
    }
}
