package DaldeNor.Mods.create_dual_guage_track.compat;

import com.crystaelix.simurail.api.bogey.BogeySubtype;
import com.mojang.serialization.Codec;
import com.railwayteam.railways.registry.CRTrackMaterials;
import com.simibubi.create.content.trains.track.TrackMaterial;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The gauge chosen for placement, per stack.
 *
 * <p>Held as a component on the item. Standard gauge is the absence of the component, so a stack
 * without it reads as standard.
 */
public final class SimurailPlacementGauge {

    public static final DeferredRegister<DataComponentType<?>> COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "create_dual_guage_track");

    /**
     * This is only ever stored as true. Standard gauge removes it rather than storing false, so a
     * standard stack matches one that was never toggled. It is saved with the item and synced to
     * clients.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> NARROW =
            COMPONENTS.register("simurail_place_narrow", () -> DataComponentType.<Boolean>builder()
                    .persistent(Codec.BOOL)
                    .networkSynchronized(ByteBufCodecs.BOOL)
                    .build());

    /**
     * The stack currently being placed, read by the bogey subtype lookup. Empty outside a placement.
     */
    private static ItemStack placing = ItemStack.EMPTY;

    private SimurailPlacementGauge() {}

    /**
     * Mark a stack as being placed. A null stack is stored as {@link ItemStack#EMPTY}.
     */
    public static void beginPlacing(ItemStack stack) {
        // Storing EMPTY instead of null lets placing() callers test isEmpty() without a null
        // check.
        placing = stack == null ? ItemStack.EMPTY : stack;
    }

    /**
     * Every beginPlacing needs a matching call here. The field is static, so a stack left in it
     * would keep steering bogey lookups made outside any placement.
     */
    public static void endPlacing() {
        placing = ItemStack.EMPTY;
    }

    /**
     * The stack being placed, or empty when nothing is.
     */
    public static ItemStack placing() {
        return placing;
    }

    public static void register(IEventBus bus) {
        COMPONENTS.register(bus);
    }

    public static boolean isNarrow(ItemStack stack) {
        // A missing component reads as null, which is not TRUE, so an unmarked stack counts as
        // standard.
        return Boolean.TRUE.equals(stack.get(NARROW.get()));
    }

    /**
     * Toggle a stack's gauge and report whether it is now narrow.
     */
    public static boolean cycle(ItemStack stack) {
        boolean narrow = !isNarrow(stack);
        if (narrow) {
            stack.set(NARROW.get(), true);
        } else {
            stack.remove(NARROW.get());
        }
        return narrow;
    }

    public static TrackMaterial.TrackType trackTypeFor(ItemStack stack) {
        // There are only two gauges here, and anything not narrow is standard. This never returns
        // the dual gauge type.
        return isNarrow(stack) ? CRTrackMaterials.CRTrackType.NARROW_GAUGE : TrackMaterial.TrackType.STANDARD;
    }

    public static BogeySubtype subtypeFor(ItemStack stack, boolean inverted) {
        return BogeySubtype.getDefault(trackTypeFor(stack), inverted);
    }

    public static Component label(boolean narrow) {
        return Component.translatable(narrow
                ? "create_dual_guage_track.simurail.gauge.narrow"
                : "create_dual_guage_track.simurail.gauge.standard");
    }
}
