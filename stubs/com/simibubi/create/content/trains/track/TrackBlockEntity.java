// Stand-in for Create's TrackBlockEntity (not served): keeps its curve connections by their other end.
package com.simibubi.create.content.trains.track;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public class TrackBlockEntity extends BlockEntity {
    public final Map<BlockPos, BezierConnection> connections = new LinkedHashMap<>();

    public TrackBlockEntity(BlockPos pos) {
        super(pos);
    }

    public void addConnection(BezierConnection connection) {
        connections.put(connection.bePositions.getSecond(), connection);
    }
}
