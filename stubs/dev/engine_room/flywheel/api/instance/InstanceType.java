// Stand-in for Flywheel's InstanceType (not served): makes instances of one kind.
package dev.engine_room.flywheel.api.instance;

import java.util.function.Supplier;

public record InstanceType<I extends Instance>(Supplier<I> factory) {
}
