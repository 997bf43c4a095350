// Stand-in for Minecraft's BlockEntityType (not served): a factory and the blocks it is valid for.
package net.minecraft.world.level.block.entity;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    public final Set<Block> validBlocks = new LinkedHashSet<>();
    private final Function<BlockPos, T> factory;

    public BlockEntityType(Function<BlockPos, T> factory, Block... blocks) {
        this.factory = factory;
        validBlocks.addAll(Set.of(blocks));
    }

    public boolean isValid(BlockState state) {
        return validBlocks.contains(state.getBlock());
    }

    public T create(BlockPos pos, BlockState state) {
        // The factory gets only the position; Minecraft's gets both position and state.
        return isValid(state) ? factory.apply(pos) : null;
    }
}
