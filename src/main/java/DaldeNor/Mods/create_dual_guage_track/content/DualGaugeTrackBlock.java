/*
 * Adds two flip flags to Create's track block state and fills them in during placement and
 * merging. FLIPPED is set in getStateForPlacement from the player's horizontal look direction
 * compared with the shape's first axis. When two straight tracks merge into a crossing, overlay
 * copies each source track's flag onto the merged state: the first shape's flag goes to FLIPPED
 * and the second's to FLIPPED_ALT. Both flags must be declared in createBlockStateDefinition
 * before any state can hold them.
 */
package DaldeNor.Mods.create_dual_guage_track.content;

import com.simibubi.create.content.trains.track.TrackBlock;
import com.simibubi.create.content.trains.track.TrackMaterial;
import com.simibubi.create.content.trains.track.TrackShape;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.Vec3;

/**
 * Dual gauge track block that remembers which way each of its tracks was placed.
 */
public class DualGaugeTrackBlock extends TrackBlock {

    /**
     * True when the track was placed with the player looking against its shape's first axis.
     */
    public static final BooleanProperty FLIPPED = BooleanProperty.create("cdg_flipped");
    /**
     * On a crossing, the flip of the second of the two merged tracks; {@link #FLIPPED} holds the first.
     */
    public static final BooleanProperty FLIPPED_ALT = BooleanProperty.create("cdg_flipped_alt");

    public DualGaugeTrackBlock(BlockBehaviour.Properties properties, TrackMaterial material) {
        super(properties, material);
        // Both flags exist by this point because the Block constructor builds the state definition
        // through createBlockStateDefinition, and new tracks default to unflipped.
        registerDefaultState(defaultBlockState()
                .setValue(FLIPPED, false)
                .setValue(FLIPPED_ALT, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        // The parent's properties are kept; without this line, every setValue on these flags would
        // throw IllegalArgumentException.
        builder.add(FLIPPED, FLIPPED_ALT);
    }

    /**
     * For crossing shapes, carries the flip of each merged track onto the resulting state.
     */
    @Override
    public BlockState overlay(BlockGetter world, BlockPos pos, BlockState existing, BlockState placed) {
        BlockState merged = super.overlay(world, pos, existing, placed);
        // Skipped when the placed block is not this block, or when the merged state has no
        // FLIPPED_ALT, such as a state of another track block.
        if (placed.getBlock() != this || !merged.hasProperty(FLIPPED_ALT)) return merged;

        // The two straight shapes each crossing is made of.
        TrackShape one, two;
        // Each crossing is split into its two straight parts; for example, CR_PDX is an XO track
        // crossed with a PD track.
        switch (merged.getValue(TrackBlock.SHAPE)) {
            case CR_O -> { one = TrackShape.XO; two = TrackShape.ZO; }
            case CR_D -> { one = TrackShape.PD; two = TrackShape.ND; }
            case CR_PDX -> { one = TrackShape.XO; two = TrackShape.PD; }
            case CR_PDZ -> { one = TrackShape.ZO; two = TrackShape.PD; }
            case CR_NDX -> { one = TrackShape.XO; two = TrackShape.ND; }
            case CR_NDZ -> { one = TrackShape.ZO; two = TrackShape.ND; }
            default -> { return merged; }
        }

        // The existing track supplies the flag for the shape it matches and the placed track
        // supplies the other. For example, existing XO plus placed PD gives CR_PDX, so FLIPPED
        // comes from the existing state and FLIPPED_ALT from the placed one. A source without
        // FLIPPED counts as unflipped.
        BlockState fromOne = existing.getValue(TrackBlock.SHAPE) == one ? existing : placed;
        BlockState fromTwo = existing.getValue(TrackBlock.SHAPE) == two ? existing : placed;
        return merged
                .setValue(FLIPPED, fromOne.hasProperty(FLIPPED) && fromOne.getValue(FLIPPED))
                .setValue(FLIPPED_ALT, fromTwo.hasProperty(FLIPPED) && fromTwo.getValue(FLIPPED));
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        BlockState superState = super.getStateForPlacement(ctx);

        // With no player, the flag stays at its default of false.
        if (superState != null && ctx.getPlayer() != null && superState.hasProperty(FLIPPED)) {
            // Flipped when the player looks against the shape's first axis.
            Vec3 look = ctx.getPlayer().getLookAngle().multiply(1, 0, 1);
            // Dropping the vertical part leaves a zero vector when looking straight up or down, so
            // the state is returned unchanged.
            if (Mth.equal(look.length(), 0)) return superState;

            look = look.normalize();
            List<Vec3> trackAxes = superState.getValue(SHAPE).getAxes();
            if (trackAxes.isEmpty()) return superState;

            // Example: looking toward (0,0,-1) along an axis of (0,0,1) gives a dot of -1, so
            // FLIPPED is true. A perpendicular look, with a dot of exactly 0, counts as not
            // flipped.
            double dot = look.dot(trackAxes.get(0).normalize());
            return superState.setValue(FLIPPED, dot < 0);
        }

        return superState;
    }

}
