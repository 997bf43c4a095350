/*
 * Wraps both physics bogey placement paths, block and sublevel, with
 * SimurailPlacementGauge.beginPlacing and endPlacing. beginPlacing receives the stack at the head
 * of each method, and endPlacing runs at its return, so the stack is registered only for the span
 * of the placement call. With require = 1, mixin application fails if any of these targets is not
 * found.
 */
package DaldeNor.Mods.create_dual_guage_track.mixin;

import DaldeNor.Mods.create_dual_guage_track.compat.SimurailPlacementGauge;

import com.crystaelix.simurail.content.bogey.PhysicsBogeyBlockItem;
import com.simibubi.create.content.trains.track.TrackMaterial;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Quaterniondc;
import org.joml.Vector3dc;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PhysicsBogeyBlockItem.class)
public abstract class PhysicsBogeyBlockItemMixin {

    // block path
    @Inject(method = "placeBlock",
            at = @At("HEAD"),
            require = 1)
    private void cdg$beginPlacingBlock(BlockPlaceContext context, BlockState state, CallbackInfoReturnable<Boolean> cir) {
        // The block path takes the stack from the placement context.
        SimurailPlacementGauge.beginPlacing(context.getItemInHand());
    }

    /**
     * Pairs with the HEAD hook above; it runs on every normal return, whether placement succeeded
     * or not.
     */
    @Inject(method = "placeBlock",
            at = @At("RETURN"),
            require = 1)
    private void cdg$endPlacingBlock(BlockPlaceContext context, BlockState state, CallbackInfoReturnable<Boolean> cir) {
        SimurailPlacementGauge.endPlacing();
    }

    // sublevel/sable path
    @Inject(method = "placeSubLevel",
            at = @At("HEAD"),
            require = 1)
    private void cdg$beginPlacing(Level level, Vector3dc position, Quaterniondc orientation,
                                  Player player, ItemStack stack, BlockState state, TrackMaterial.TrackType trackType,
                                  CallbackInfoReturnable<Boolean> cir) {
        // The sublevel path receives the stack directly as a parameter.
        SimurailPlacementGauge.beginPlacing(stack);
    }

    @Inject(method = "placeSubLevel",
            at = @At("RETURN"),
            require = 1)
    private void cdg$endPlacing(Level level, Vector3dc position, Quaterniondc orientation,
                                Player player, ItemStack stack, BlockState state, TrackMaterial.TrackType trackType,
                                CallbackInfoReturnable<Boolean> cir) {
        // Ends the span opened by cdg$beginPlacing on every normal return.
        SimurailPlacementGauge.endPlacing();
    }
}
