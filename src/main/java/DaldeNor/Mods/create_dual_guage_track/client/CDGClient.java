/*
 * On client setup, touches CDGPartials so its static initialiser builds the centre partials. It
 * then queues main-thread work that gives each registered track block the cutout-mipped render
 * layer.
 */
package DaldeNor.Mods.create_dual_guage_track.client;

import DaldeNor.Mods.create_dual_guage_track.Create_dual_guage_track;
import DaldeNor.Mods.create_dual_guage_track.registry.CDGRegistry;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Client-side wiring for Create Dual-Gauge Track: partials and render types.
 */
@EventBusSubscriber(modid = Create_dual_guage_track.MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class CDGClient {

    @SubscribeEvent
    static void onClientSetup(final FMLClientSetupEvent event) {
        // init() has an empty body. Calling it only forces class loading, so the partial models
        // are created now.
        CDGPartials.init();
        // Runs inside enqueueWork on the main thread. Cutout-mipped lets transparent texels of the
        // track texture render as holes, with mipmapping.
        event.enqueueWork(() -> CDGRegistry.TRACKS.values().forEach(t ->
                ItemBlockRenderTypes.setRenderLayer(t.get(), RenderType.cutoutMipped())));
    }
}
