// Stand-in for Create's AllBlockEntityTypes (not served): the track block entity type, valid for Create's own track.
package com.simibubi.create;

import com.simibubi.create.content.trains.track.TrackBlockEntity;
import java.util.function.Supplier;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class AllBlockEntityTypes {
    private static final BlockEntityType<TrackBlockEntity> TRACK_TYPE = new BlockEntityType<>(TrackBlockEntity::new, AllBlocks.TRACK);
    public static final Supplier<BlockEntityType<TrackBlockEntity>> TRACK = () -> TRACK_TYPE;
}
