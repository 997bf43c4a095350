/*
 * Registers the base dual-gauge track and one variant per wood in CDGTrackMaterials, each as a
 * track block, a track item and an incomplete sequenced-assembly item, plus a creative tab. All
 * entries are queued on deferred registers in the static initializer, and read-only maps built
 * there serve lookups by registered name. Nothing is created until register attaches the registers
 * to the mod event bus.
 */
package DaldeNor.Mods.create_dual_guage_track.registry;

import com.simibubi.create.content.processing.sequenced.SequencedAssemblyItem;
import com.simibubi.create.content.trains.track.TrackBlock;
import com.simibubi.create.content.trains.track.TrackBlockItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CDGRegistry {
	public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("create_dual_guage_track");
	public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("create_dual_guage_track");
	public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
		DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "create_dual_guage_track");

	/**
	 * Keyed by registered name: the base name plus one base_wood name per entry in WOODS, 17 in
	 * all.
	 */
	public static final Map<String, DeferredBlock<TrackBlock>> TRACKS;
	public static final Map<String, DeferredItem<TrackBlockItem>> TRACK_ITEMS;
	/**
	 * Same keys as TRACKS; the registered ids carry an incomplete_ prefix, e.g.
	 * incomplete_dual_gauge_right_standard_oak.
	 */
	public static final Map<String, DeferredItem<Item>> INCOMPLETE_TRACKS;

	public static final DeferredBlock<TrackBlock> DUAL_GAUGE_RIGHT_STANDARD_TRACK;
	public static final DeferredItem<TrackBlockItem> DUAL_GAUGE_RIGHT_STANDARD_TRACK_ITEM;

	public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN_TAB;

	static {
		List<String> names = new ArrayList<>();
		names.add(CDGTrackMaterials.BASE);
		for (String wood : CDGTrackMaterials.WOODS) names.add(CDGTrackMaterials.BASE + "_" + wood);

		Map<String, DeferredBlock<TrackBlock>> blocks = new LinkedHashMap<>();
		Map<String, DeferredItem<TrackBlockItem>> items = new LinkedHashMap<>();
		// Block factories run only when the block registry fires, so materialFor is called then,
		// not during this loop.
		for (String name : names) {
			// Resolve the material by registered name.
			DeferredBlock<TrackBlock> block = BLOCKS.registerBlock(
				name,
				props -> CDGTrackMaterials.materialFor(name).createBlock(props),
				trackProperties()
			);
			blocks.put(name, block);
			// block.get() sits inside the item factory, so it is resolved only when items are
			// built, after blocks exist.
			items.put(name, ITEMS.registerItem(name, props -> new TrackBlockItem(block.get(), props)));
		}
		// Unmodifiable copies; looking up a name not registered here returns null.
		TRACKS = Map.copyOf(blocks);
		TRACK_ITEMS = Map.copyOf(items);

		Map<String, DeferredItem<Item>> incomplete = new LinkedHashMap<>();
		for (String name : TRACKS.keySet()) {
			incomplete.put(name, ITEMS.registerItem("incomplete_" + name, SequencedAssemblyItem::new));
		}
		INCOMPLETE_TRACKS = Map.copyOf(incomplete);

		// Handles to the base variant, also used for the tab icon.
		DUAL_GAUGE_RIGHT_STANDARD_TRACK = track(CDGTrackMaterials.BASE);
		DUAL_GAUGE_RIGHT_STANDARD_TRACK_ITEM = item(CDGTrackMaterials.BASE);

		// The tab lists every track item; incomplete items are left out.
		MAIN_TAB = CREATIVE_TABS.register("main", () -> CreativeModeTab.builder()
			.title(Component.translatable("itemGroup.create_dual_guage_track"))
			.icon(() -> DUAL_GAUGE_RIGHT_STANDARD_TRACK_ITEM.get().getDefaultInstance())
			.displayItems((parameters, output) -> TRACK_ITEMS.values().forEach(item -> output.accept(item.get().getDefaultInstance())))
			.build()
		);
	}

	/**
	 * Shared by every track block; noOcclusion keeps neighbouring faces rendering around the thin
	 * track model.
	 */
	private static BlockBehaviour.Properties trackProperties() {
		return BlockBehaviour.Properties.of()
			.mapColor(MapColor.PODZOL)
			.strength(0.8f)
			.sound(SoundType.METAL)
			.noOcclusion();
	}

	public static DeferredItem<Item> incomplete(String materialName) {
		return INCOMPLETE_TRACKS.get(materialName);
	}

	public static DeferredBlock<TrackBlock> track(String materialName) {
		return TRACKS.get(materialName);
	}

	public static DeferredItem<TrackBlockItem> item(String materialName) {
		return TRACK_ITEMS.get(materialName);
	}

	/**
	 * Initialises the materials class first, then attaches each deferred register to the mod bus.
	 */
	public static void register(IEventBus modEventBus) {
		CDGTrackMaterials.touch();
		BLOCKS.register(modEventBus);
		ITEMS.register(modEventBus);
		CREATIVE_TABS.register(modEventBus);
	}
}
