// Stand-in for Create's TrackBlockItem (not served): placing over a track overlays the two.
package com.simibubi.create.content.trains.track;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Only overlays onto existing track here; Create's track item also lays curved track between two
 * clicked points.
 */
public class TrackBlockItem extends BlockItem {
    public TrackBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    protected BlockState getPlacementState(BlockPlaceContext context) {
        BlockState placed = super.getPlacementState(context);
        BlockState existing = context.getLevel().getBlockState(context.getClickedPos());
        if (placed == null || !(existing.getBlock() instanceof TrackBlock)) return placed;
        return ((TrackBlock) getBlock()).overlay(context.getLevel(), context.getClickedPos(), existing, placed);
    }
}
