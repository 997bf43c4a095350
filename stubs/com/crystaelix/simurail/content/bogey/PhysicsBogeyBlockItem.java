// Stand-in for Simurail's PhysicsBogeyBlockItem (not served): places a bogey of the track's default subtype, in the level or as a sub-level.
package com.crystaelix.simurail.content.bogey;

import com.crystaelix.simurail.api.bogey.BogeySubtype;
import com.simibubi.create.content.trains.track.TrackBlock;
import com.simibubi.create.content.trains.track.TrackMaterial;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import org.joml.Quaterniondc;
import org.joml.Vector3d;
import org.joml.Vector3dc;

public class PhysicsBogeyBlockItem extends BlockItem {
    public PhysicsBogeyBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    protected boolean placeBlock(BlockPlaceContext context, BlockState state) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        if (!(level.getBlockState(pos).getBlock() instanceof TrackBlock)) pos = pos.below();
        if (!(level.getBlockState(pos).getBlock() instanceof TrackBlock track)) return false;
        BogeySubtype subtype = BogeySubtype.getDefault(track.getMaterial().trackType, false);
        if (subtype == null) return false;
        BlockPos bogeyPos = pos.offset(0, 1, 0);
        level.setBlock(bogeyPos, state, 3);
        level.setBlockEntity(new PhysicsBogeyBlockEntity(bogeyPos, subtype));
        return true;
    }

    public boolean placeSubLevel(Level level, Vector3dc position, Quaterniondc orientation, Player player, ItemStack stack,
                                 BlockState state, TrackMaterial.TrackType trackType) {
        BogeySubtype subtype = BogeySubtype.getDefault(trackType, orientation.transform(new Vector3d(0, 1, 0)).y < 0);
        if (subtype == null) return false;
        ServerSubLevel subLevel = new ServerSubLevel(level);
        subLevel.plot.setBlock(BlockPos.ZERO, state, 3);
        subLevel.plot.setBlockEntity(new PhysicsBogeyBlockEntity(BlockPos.ZERO, subtype));
        level.subLevels.add(subLevel);
        return true;
    }
}
