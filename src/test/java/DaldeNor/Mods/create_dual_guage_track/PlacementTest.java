/*
 * Drives bogey and track placement through the client and server objects that TestHost boots.
 * Control plus scroll while holding a Simurail bogey item cycles a narrow-gauge data component on
 * the held stack. Later placements on dual-gauge track read that component to choose a narrow or
 * standard bogey type. The track tests check how the player's look sets FLIPPED and FLIPPED_ALT,
 * including at crossings and when a curve's secondary connection is added on the server. The
 * Minecraft instance and player are shared, so input flags are cleared after each test.
 */
package DaldeNor.Mods.create_dual_guage_track;

import static DaldeNor.Mods.create_dual_guage_track.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import DaldeNor.Mods.create_dual_guage_track.compat.SimurailPlacementGauge;
import DaldeNor.Mods.create_dual_guage_track.content.DualGaugeTrackBlock;
import DaldeNor.Mods.create_dual_guage_track.registry.CDGRegistry;
import DaldeNor.Mods.create_dual_guage_track.registry.CDGTrackMaterials;

import com.crystaelix.simurail.api.bogey.BogeySubtype;
import com.crystaelix.simurail.api.bogey.BogeyType;
import com.crystaelix.simurail.content.SimurailBogeys;
import com.crystaelix.simurail.content.bogey.PhysicsBogeyBlockEntity;
import com.crystaelix.simurail.content.bogey.PhysicsBogeyBlockItem;
import com.simibubi.create.content.trains.track.BezierConnection;
import com.simibubi.create.content.trains.track.TrackBlock;
import com.simibubi.create.content.trains.track.TrackBlockEntity;
import com.simibubi.create.content.trains.track.TrackBlockItem;
import com.simibubi.create.content.trains.track.TrackShape;

import net.createmod.catnip.data.Couple;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PlacementTest {
    static {
        // Must run before the fields below read Minecraft.getInstance() and its player.
        boot();
    }

    /**
     * One item serves every test: the gauge lives on each ItemStack, not on the item, so two
     * stacks of it can carry different gauges.
     */
    static final PhysicsBogeyBlockItem BOGEY_ITEM = new PhysicsBogeyBlockItem(new Block(BlockBehaviour.Properties.of()), new Item.Properties());
    final Minecraft mc = Minecraft.getInstance();
    final LocalPlayer player = mc.player;

    @AfterEach
    void releaseInput() {
        // Leaving control held or a screen open would change how the next test's scroll is
        // handled.
        mc.controlDown = false;
        mc.screen = null;
    }

    /**
     * Puts a fresh stack in hotbar slot 0 and selects it. The stack is returned so assertions can
     * read the components the scroll handler writes to it.
     */
    private ItemStack hold(Item item) {
        ItemStack stack = new ItemStack(item);
        player.selected = 0;
        player.hotbar[0] = stack;
        return stack;
    }

    @Test
    void ctrlScrollWithBogeyCyclesTheHeldGauge() {
        ItemStack stack = hold(BOGEY_ITEM);
        // With control held and a bogey in hand, the scroll sets the gauge and shows an action-bar
        // message. The hotbar selection stays at slot 0.
        mc.controlDown = true;
        mc.scroll(1);
        assertTrue(stack.get(SimurailPlacementGauge.NARROW.get()));
        assertEquals("Bogey placement gauge: Narrow", player.actionBar.getString());
        assertEquals(0, player.selected);
        // A scroll of -2 leaves the stack at standard, which shows as the component being absent
        // rather than false.
        mc.scroll(-2);
        assertFalse(stack.has(SimurailPlacementGauge.NARROW.get()));
        assertEquals("Bogey placement gauge: Standard", player.actionBar.getString());
        assertEquals(0, player.selected);
    }

    @Test
    void scrollWithoutCtrlOrBogeyOrWithScreenLeavesTheGauge() {
        ItemStack stack = hold(BOGEY_ITEM);
        // Without control the scroll is not captured: the selection moves from slot 0 to slot 8
        // and the gauge stays standard.
        mc.scroll(1);
        assertFalse(SimurailPlacementGauge.isNarrow(stack));
        assertEquals(8, player.selected);

        mc.controlDown = true;
        // With control held but a track item in hand, the scroll again falls through to the
        // hotbar.
        ItemStack other = hold(CDGRegistry.item(CDGTrackMaterials.BASE).get());
        mc.scroll(1);
        assertFalse(SimurailPlacementGauge.isNarrow(other));
        assertEquals(8, player.selected);

        stack = hold(BOGEY_ITEM);
        // An open screen stops the cycle even with control held and a bogey in hand.
        mc.screen = new Screen();
        mc.scroll(1);
        assertFalse(SimurailPlacementGauge.isNarrow(stack));
    }

    /**
     * Places a base dual-gauge track, then places the bogey on the block above it. Returns the
     * subtype stored in the options of the resulting bogey block entity.
     */
    private BogeySubtype placeBogey(ItemStack stack, BlockPos trackPos) {
        level().setBlock(trackPos, CDGRegistry.track(CDGTrackMaterials.BASE).get().defaultBlockState(), 3);
        assertTrue(BOGEY_ITEM.place(new BlockPlaceContext(level(), player, stack, trackPos.offset(0, 1, 0))));
        return ((PhysicsBogeyBlockEntity) level().getBlockEntity(trackPos.offset(0, 1, 0))).getOptions().type;
    }

    /**
     * The same check for placement as a Simurail sub-level, at a fixed point with identity
     * rotation on dual gauge. The newest sub-level's plot holds the bogey at its origin.
     */
    private BogeySubtype placeSubLevel(ItemStack stack) {
        assertTrue(BOGEY_ITEM.placeSubLevel(level(), new Vector3d(5, 70, 5), new Quaterniond(), player, stack,
                BOGEY_ITEM.getBlock().defaultBlockState(), CDGTrackMaterials.DUAL_GAUGE));
        return ((PhysicsBogeyBlockEntity) level().subLevels.get(level().subLevels.size() - 1).plot.getBlockEntity(BlockPos.ZERO)).getOptions().type;
    }

    @Test
    void bogeyPlacementOnDualGaugeTakesTheChosenGauge() {
        ItemStack narrow = new ItemStack(BOGEY_ITEM);
        // One cycle from the default standard makes this stack narrow.
        SimurailPlacementGauge.cycle(narrow);
        ItemStack standard = new ItemStack(BOGEY_ITEM);
        // The track positions differ in x so the two placements do not share a block.
        assertSame(SimurailBogeys.NARROW_SMALL.type(), placeBogey(narrow, new BlockPos(0, 64, 300)).type());
        assertSame(SimurailBogeys.SMALL.type(), placeBogey(standard, new BlockPos(2, 64, 300)).type());
        assertSame(SimurailBogeys.NARROW_SMALL.type(), placeSubLevel(narrow).type());
        assertSame(SimurailBogeys.SMALL.type(), placeSubLevel(standard).type());
        // No gauge choice may stay pending after all four placements have returned.
        assertTrue(SimurailPlacementGauge.placing().isEmpty());
        // The default bogey type and the default subtype must agree for dual gauge.
        assertSame(BogeyType.getDefault(CDGTrackMaterials.DUAL_GAUGE, false), BogeySubtype.getDefault(CDGTrackMaterials.DUAL_GAUGE, false).type());
    }

    /**
     * Sets the shared player's yaw and pitch, places a base track at pos on behalf of placer,
     * which may be null, and returns the resulting state.
     */
    private BlockState placeTrack(Player placer, float yRot, float xRot, BlockPos pos) {
        player.yRot = yRot;
        player.xRot = xRot;
        TrackBlockItem item = CDGRegistry.item(CDGTrackMaterials.BASE).get();
        assertTrue(item.place(new BlockPlaceContext(level(), placer, new ItemStack(item), pos)));
        return level().getBlockState(pos);
    }

    @Test
    void trackFlipFollowsTheLookAlongTheFirstAxis() {
        // Yaw 90 gives an X-axis straight (XO) with FLIPPED set. Yaw -90 along the same axis
        // leaves it clear, and so do a pitch of 90 and a placement with no player.
        BlockState againstX = placeTrack(player, 90, 0, new BlockPos(0, 64, 200));
        assertEquals(TrackShape.XO, againstX.getValue(TrackBlock.SHAPE));
        assertTrue(againstX.getValue(DualGaugeTrackBlock.FLIPPED));
        assertFalse(placeTrack(player, -90, 0, new BlockPos(1, 64, 200)).getValue(DualGaugeTrackBlock.FLIPPED));
        assertFalse(placeTrack(player, 90, 90, new BlockPos(2, 64, 200)).getValue(DualGaugeTrackBlock.FLIPPED));
        assertFalse(placeTrack(null, 90, 0, new BlockPos(3, 64, 200)).getValue(DualGaugeTrackBlock.FLIPPED));
    }

    @Test
    void crossingKeepsEachTracksFlip() {
        BlockPos pos = new BlockPos(5, 64, 200);
        // Placing a second track on an existing one forms a crossing, and each track keeps its own
        // flip. Which property holds which flip depends on the crossing shape. In CR_O the later
        // track placed at yaw 180 lands in FLIPPED_ALT. In CR_PDZ the earlier track placed at yaw
        // 180 keeps its flip in FLIPPED.
        placeTrack(player, -90, 0, pos);
        BlockState crossing = placeTrack(player, 180, 0, pos);
        assertEquals(TrackShape.CR_O, crossing.getValue(TrackBlock.SHAPE));
        assertFalse(crossing.getValue(DualGaugeTrackBlock.FLIPPED));
        assertTrue(crossing.getValue(DualGaugeTrackBlock.FLIPPED_ALT));

        pos = new BlockPos(6, 64, 200);
        placeTrack(player, 180, 0, pos);
        crossing = placeTrack(player, -45, 0, pos);
        assertEquals(TrackShape.CR_PDZ, crossing.getValue(TrackBlock.SHAPE));
        assertTrue(crossing.getValue(DualGaugeTrackBlock.FLIPPED));
        assertFalse(crossing.getValue(DualGaugeTrackBlock.FLIPPED_ALT));
    }

    /**
     * Reads FLIPPED on the row at y 64, z 400 used by the curve test.
     */
    private boolean flipped(int x) {
        return level().getBlockState(new BlockPos(x, 64, 400)).getValue(DualGaugeTrackBlock.FLIPPED);
    }

    @Test
    void nonPrimaryCurveOnServerAlignsFlipWithBuildDirection() {
        // An unflipped X run from x 8 to 12, ended at x 13 by a Z piece that is not part of the
        // run.
        for (int x = 8; x <= 12; x++) level().setBlock(new BlockPos(x, 64, 400), dualTrack(TrackShape.XO, false), 3);
        level().setBlock(new BlockPos(13, 64, 400), dualTrack(TrackShape.ZO, false), 3);
        BlockPos pos = new BlockPos(10, 64, 400), origin = new BlockPos(20, 64, 410);
        // The curve runs from origin (20, 64, 410) to pos (10, 64, 400) and is built as the
        // primary side.
        BezierConnection primary = new BezierConnection(Couple.create(origin, pos), Couple.create(new Vec3(20.5, 64, 410.5),
                new Vec3(10.5, 64, 400.5)), Couple.create(new Vec3(0, 0, -1), new Vec3(1, 0, 0)), true, DUAL);
        TrackBlockEntity be = (TrackBlockEntity) level().getBlockEntity(pos);

        // Adding the primary here and the secondary on a client-side block entity leaves the flip
        // unchanged.
        be.addConnection(primary);
        TrackBlockEntity clientSide = new TrackBlockEntity(pos);
        clientSide.setLevel(mc.level);
        clientSide.addConnection(primary.secondary());
        assertFalse(flipped(10));

        // Adding the secondary on the server flips the whole straight run from x 8 to 12. The flip
        // stops at the Z piece at x 13.
        be.addConnection(primary.secondary());
        for (int x = 8; x <= 12; x++) assertTrue(flipped(x));
        assertFalse(flipped(13));

        // With a Z track placed at the curve's far end, adding the secondary again sets the run
        // back to unflipped. The result depends on the track found at the origin.
        level().setBlock(origin, dualTrack(TrackShape.ZO, false), 3);
        be.addConnection(primary.secondary());
        for (int x = 8; x <= 12; x++) assertFalse(flipped(x));
    }
}
