// Stand-in for Minecraft's Level (not served): block states, block entities, block light and Sable sub-levels.
package net.minecraft.world.level;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements BlockGetter {
    public final boolean isClientSide;
    public final List<ServerSubLevel> subLevels = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks;
    private final Map<BlockPos, BlockEntity> blockEntities;
    private final Map<BlockPos, Integer> blockLight;

    public Level() {
        this(false, new HashMap<>(), new HashMap<>(), new HashMap<>());
    }

    protected Level(Level server) {
        // The client level reads and writes the server's maps, unlike Minecraft, where each side
        // keeps its own chunks.
        this(true, server.blocks, server.blockEntities, server.blockLight);
    }

    private Level(boolean clientSide, Map<BlockPos, BlockState> blocks, Map<BlockPos, BlockEntity> blockEntities, Map<BlockPos, Integer> blockLight) {
        this.isClientSide = clientSide;
        this.blocks = blocks;
        this.blockEntities = blockEntities;
        this.blockLight = blockLight;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = blocks.put(pos, state);
        if (old != null && old.getBlock() != state.getBlock()) blockEntities.remove(pos);
        if (!blockEntities.containsKey(pos)) {
            BlockEntity be = state.getBlock().newBlockEntity(pos, state);
            if (be != null) setBlockEntity(be);
        }
        // Ignores the flags and always returns true, unlike Minecraft, which returns false when
        // the state is unchanged.
        return true;
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void setBlockEntity(BlockEntity be) {
        be.setLevel(this);
        blockEntities.put(be.getBlockPos(), be);
    }

    public int getBrightness(BlockPos pos) {
        return blockLight.getOrDefault(pos, 0);
    }

    public void setBrightness(BlockPos pos, int light) {
        blockLight.put(pos, light);
    }
}
