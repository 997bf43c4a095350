package DaldeNor.Mods.create_dual_guage_track.mixin;

import DaldeNor.Mods.create_dual_guage_track.compat.SimurailPlacementGauge;
import DaldeNor.Mods.create_dual_guage_track.registry.CDGTrackMaterials;

import com.crystaelix.simurail.api.bogey.BogeySubtype;
import com.simibubi.create.content.trains.track.TrackMaterial;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Let the player choose the gauge at the point of placement.
 *
 * <p>For dual gauge track, the default subtype is taken from the gauge chosen on the stack being
 * placed; with no stack being placed the original lookup runs.
 */
@Mixin(BogeySubtype.class)
public abstract class BogeySubtypeMixin {

    /**
     * require = 1 stops the mixin from applying silently when getDefault cannot be found.
     */
    @Inject(method = "getDefault", at = @At("HEAD"), cancellable = true, require = 1)
    private static void cdg$useChosenGauge(TrackMaterial.TrackType trackType, boolean inverted,
                                           CallbackInfoReturnable<BogeySubtype> cir) {
        // Other track types always use the original lookup.
        if (trackType != CDGTrackMaterials.DUAL_GAUGE) return;

        ItemStack stack = SimurailPlacementGauge.placing();
        // Outside a placement, dual gauge gets its registered default.
        if (stack.isEmpty()) return;

        // subtypeFor asks again for standard or narrow and never for dual gauge, so this nested
        // call is not intercepted a second time.
        cir.setReturnValue(SimurailPlacementGauge.subtypeFor(stack, inverted));
    }
}
