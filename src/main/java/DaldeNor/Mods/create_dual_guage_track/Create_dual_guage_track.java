/*
 * Mod entry point that wires everything onto the mod event bus. The constructor registers the
 * content registries, the Simurail placement gauge and the COMMON config. Common setup runs the
 * Simurail integration on the main thread and, if logging is enabled, prints the default profile.
 * A block-entity hook adds every registered dual-gauge track block to Create's track block entity
 * type, so those blocks get Create's track block entity.
 */
package DaldeNor.Mods.create_dual_guage_track;

import DaldeNor.Mods.create_dual_guage_track.compat.SimurailIntegration;
import DaldeNor.Mods.create_dual_guage_track.compat.SimurailPlacementGauge;
import DaldeNor.Mods.create_dual_guage_track.registry.CDGRegistry;

import com.mojang.logging.LogUtils;
import com.simibubi.create.AllBlockEntityTypes;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent;

import org.slf4j.Logger;

@Mod(Create_dual_guage_track.MODID)
public class Create_dual_guage_track {

    public static final String MODID = "create_dual_guage_track";

    private static final Logger LOGGER = LogUtils.getLogger();

    public Create_dual_guage_track(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::attachTrackBlockEntity);

        CDGRegistry.register(modEventBus);
        SimurailPlacementGauge.register(modEventBus);
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        LOGGER.info("{} constructed; dual-gauge track add-on bootstrapping", MODID);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("{} common setup", MODID);

        // Queued so the integration runs on the main thread after parallel setup, not on a setup
        // worker thread.
        event.enqueueWork(SimurailIntegration::register);

        if (Config.enableDualGaugeTrackLogging) {
            // Logs the fixed European default (1435, 1000, 0), not the configured millimetre
            // values.
            DualGaugeTrackProfile profile = DualGaugeTrackProfile.defaultEuropeanDualGauge();
            LOGGER.info("Default dual-gauge layout: {}", profile);
        }
    }

    @SubscribeEvent
    public void attachTrackBlockEntity(BlockEntityTypeAddBlocksEvent event) {
        // Adds each registry entry to Create's TRACK type. Without this, placing one of these
        // blocks would not create Create's track block entity.
        CDGRegistry.TRACKS.values().forEach(
                track -> event.modify(AllBlockEntityTypes.TRACK.get(), track.get())
        );
    }
}
