// Stand-in for Flywheel's Model (not served).
package dev.engine_room.flywheel.api.model;

public interface Model {
}
