package DaldeNor.Mods.create_dual_guage_track.network;

import DaldeNor.Mods.create_dual_guage_track.compat.SimurailPlacementGauge;

import com.crystaelix.simurail.content.bogey.PhysicsBogeyBlockItem;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Owns this mod's custom-packet channel. Currently carries one packet: cycling the held Simurail
 * bogey placement gauge (see SimurailPlacementGauge).
 */
@EventBusSubscriber(modid = "create_dual_guage_track", bus = EventBusSubscriber.Bus.MOD)
public final class CDGNetwork {
    private CDGNetwork() {}

    /** Asks the server to cycle the placement gauge of the held bogey item. */
    public record CycleGauge() implements CustomPacketPayload {
        public static final Type<CycleGauge> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("create_dual_guage_track", "cycle_gauge"));

        /**
         * The payload carries no data: nothing is written, and every decode yields this one
         * instance. The server reads all state from the held item.
         */
        public static final StreamCodec<ByteBuf, CycleGauge> CODEC = StreamCodec.unit(new CycleGauge());

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    @SubscribeEvent
    static void register(RegisterPayloadHandlersEvent event) {
        // Client-to-server only. Both sides must register the same version string, "1", to
        // connect.
        event.registrar("1").playToServer(CycleGauge.TYPE, CycleGauge.CODEC, CDGNetwork::handle);
    }

    /** Flip the held bogey item's placement gauge, server-side, then tell the player what it's set to. */
    private static void handle(CycleGauge payload, IPayloadContext context) {
        // enqueueWork, not inline: run on the main thread instead of the network thread.
        context.enqueueWork(() -> {
            Player player = context.player();
            ItemStack stack = player.getMainHandItem();
            // Only the main hand is checked, so a bogey item in the off hand is ignored.
            if (!(stack.getItem() instanceof PhysicsBogeyBlockItem)) {
                return; // not holding a bogey item; nothing to do.
            }
            // The returned flag is the gauge now set, and it picks the label shown.
            boolean narrow = SimurailPlacementGauge.cycle(stack);
            player.displayClientMessage(Component.translatable(
                "create_dual_guage_track.simurail.gauge.set",
                SimurailPlacementGauge.label(narrow)),
                true); // actionBar=true — floats above the hotbar instead of filling the chat log
        });
    }
}
