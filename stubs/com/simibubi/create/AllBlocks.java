// Stand-in for Create's AllBlocks (not served): Create's own track block.
package com.simibubi.create;

import com.simibubi.create.content.trains.track.TrackBlock;
import com.simibubi.create.content.trains.track.TrackMaterial;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class AllBlocks {
    public static final TrackBlock TRACK = TrackMaterial.ANDESITE.createBlock(BlockBehaviour.Properties.of());
}
