// Stand-in for Create's TrackBlock (not served): shape from the player's look, crossings, and the track block entity.
package com.simibubi.create.content.trains.track;

import com.simibubi.create.AllBlockEntityTypes;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.Vec3;

public class TrackBlock extends Block {
    public static final EnumProperty<TrackShape> SHAPE = EnumProperty.create("shape", TrackShape.class);
    private static final TrackShape[] BY_OCTANT = {TrackShape.XO, TrackShape.PD, TrackShape.ZO, TrackShape.ND};
    private static final Map<Set<TrackShape>, TrackShape> CROSSINGS = Map.of(
            Set.of(TrackShape.XO, TrackShape.ZO), TrackShape.CR_O, Set.of(TrackShape.PD, TrackShape.ND), TrackShape.CR_D,
            Set.of(TrackShape.XO, TrackShape.PD), TrackShape.CR_PDX, Set.of(TrackShape.ZO, TrackShape.PD), TrackShape.CR_PDZ,
            Set.of(TrackShape.XO, TrackShape.ND), TrackShape.CR_NDX, Set.of(TrackShape.ZO, TrackShape.ND), TrackShape.CR_NDZ);
    private final TrackMaterial material;

    public TrackBlock(BlockBehaviour.Properties properties, TrackMaterial material) {
        super(properties);
        this.material = material;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(SHAPE);
    }

    public TrackMaterial getMaterial() {
        return material;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        if (context.getPlayer() == null) return defaultBlockState();
        Vec3 look = context.getPlayer().getLookAngle();
        // Here only the four flat shapes are picked, from the look yaw alone. Create scores each
        // shape's axis against the flattened look, and turns a straight piece into a slope when a
        // sturdy block sits beside it.
        long octant = Math.round(Math.toDegrees(Math.atan2(look.z, look.x)) / 45);
        return defaultBlockState().setValue(SHAPE, BY_OCTANT[(int) Math.floorMod(octant, 4L)]);
    }

    public BlockState overlay(BlockGetter world, BlockPos pos, BlockState existing, BlockState placed) {
        TrackShape crossing = CROSSINGS.get(Set.of(existing.getValue(SHAPE), placed.getValue(SHAPE)));
        return crossing == null ? placed : placed.setValue(SHAPE, crossing);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return AllBlockEntityTypes.TRACK.get().create(pos, state);
    }
}
