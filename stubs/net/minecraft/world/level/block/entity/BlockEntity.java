// Stand-in for Minecraft's BlockEntity (not served): a position in a level.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    protected final BlockPos worldPosition;
    protected Level level;

    public BlockEntity(BlockPos pos) {
        this.worldPosition = pos;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public BlockPos getBlockPos() {
        return worldPosition;
    }

    public BlockState getBlockState() {
        // Looks the state up in the level on each call; Minecraft returns the state stored in the
        // block entity.
        return level.getBlockState(worldPosition);
    }
}
