package DaldeNor.Mods.create_dual_guage_track.client;

import DaldeNor.Mods.create_dual_guage_track.Create_dual_guage_track;
import DaldeNor.Mods.create_dual_guage_track.network.CDGNetwork;

import com.crystaelix.simurail.content.bogey.PhysicsBogeyBlockItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Dual-gauge client input. Currently: <b>Ctrl + scroll</b> on a {@link PhysicsBogeyBlockItem} in
 * hand sends {@link CDGNetwork.CycleGauge} to the server.
 *
 * <p>Only acts when no screen is open (so it never steals scroll from a GUI) and only when the local
 * player is holding a bogey item.</p>
 */
@EventBusSubscriber(modid = Create_dual_guage_track.MODID, value = Dist.CLIENT)
public final class CDGClientEvents {

    private CDGClientEvents() {}

    @SubscribeEvent
    static void onScroll(final InputEvent.MouseScrollingEvent event) {
        // Only acts with Ctrl held. A scroll with zero vertical delta is left for normal handling.
        if (!Screen.hasControlDown() || event.getScrollDeltaY() == 0) return;

        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        // No player means no world is loaded. An open screen owns the scroll wheel.
        if (player == null || mc.screen != null) return;

        // Only the main hand counts; a bogey held in the off hand does nothing.
        if (!(player.getMainHandItem().getItem() instanceof PhysicsBogeyBlockItem)) return;

        // One packet per scroll event, whatever the direction or size of the scroll.
        PacketDistributor.sendToServer(new CDGNetwork.CycleGauge());
        // Cancelled so the same scroll does not also change the hotbar slot.
        event.setCanceled(true);
    }
}
