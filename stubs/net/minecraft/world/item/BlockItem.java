// Stand-in for Minecraft's BlockItem (not served): placement through the block's placement state.
package net.minecraft.world.item;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean place(BlockPlaceContext context) {
        BlockState state = getPlacementState(context);
        // Returns a boolean and never shrinks the stack, unlike Minecraft, which returns an
        // InteractionResult and consumes the item.
        return state != null && placeBlock(context, state);
    }

    protected BlockState getPlacementState(BlockPlaceContext context) {
        return block.getStateForPlacement(context);
    }

    protected boolean placeBlock(BlockPlaceContext context, BlockState state) {
        return context.getLevel().setBlock(context.getClickedPos(), state, 11);
    }
}
