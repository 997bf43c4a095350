/*
 * Defines the Create track materials behind the mod's tracks: one base material and one per wood
 * name, all on a shared dual-gauge track type. Each material's block points at its CDGRegistry
 * entry through a lazy supplier, so neither class needs the other filled during class init.
 * materialFor and all expose them by name or as a list.
 */
package DaldeNor.Mods.create_dual_guage_track.registry;

import DaldeNor.Mods.create_dual_guage_track.content.DualGaugeTrackBlock;

import com.simibubi.create.content.trains.track.TrackMaterial;
import com.simibubi.create.content.trains.track.TrackMaterialFactory;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;

public class CDGTrackMaterials {
	/**
	 * Track type whose block factory is DualGaugeTrackBlock::new; every material here uses it.
	 */
	public static final TrackMaterial.TrackType DUAL_GAUGE = new TrackMaterial.TrackType(id("dual_gauge"), DualGaugeTrackBlock::new);

	public static final String BASE = "dual_gauge_right_standard";
	public static final List<String> WOODS = List.of("acacia", "birch", "crimson", "dark_oak", "jungle", "oak", "spruce", "warped", "blackstone", "mangrove", "cherry", "bamboo", "stripped_bamboo", "ender", "tieless", "phantom");

	public static final TrackMaterial DUAL_GAUGE_RIGHT_STANDARD_MATERIAL = material(BASE, "Dual Gauge Right Standard");

	/**
	 * Keyed by bare wood name such as oak, not by the full registered name.
	 */
	public static final Map<String, TrackMaterial> WOOD_MATERIALS;

	static {
		Map<String, TrackMaterial> m = new LinkedHashMap<>();
		for (String wood : WOODS) {
			m.put(wood, material(BASE + "_" + wood, langName(wood) + " Dual Gauge Right Standard"));
		}
		WOOD_MATERIALS = Map.copyOf(m);
	}

	/**
	 * Model paths follow block/track/<name>/..., e.g.
	 * block/track/dual_gauge_right_standard_oak/tie.
	 */
	private static TrackMaterial material(String name, String langName) {
		return TrackMaterialFactory.make(id(name))
			.lang(langName)
			.block(() -> () -> CDGRegistry.track(name).get())
			.particle(ResourceLocation.withDefaultNamespace("block/oak_planks"))
			.trackType(DUAL_GAUGE)
			.noRecipeGen()
			.customModels(
				() -> () -> PartialModel.of(id("block/track/" + name + "/tie")),
				() -> () -> PartialModel.of(id("block/track/" + name + "/segment_left")),
				() -> () -> PartialModel.of(id("block/track/" + name + "/segment_right"))
			)
			.build();
	}

	/** Resolve the {@link TrackMaterial} for a registered track name. */
	public static TrackMaterial materialFor(String name) {
		// BASE is 25 characters, so dual_gauge_right_standard_oak gives substring(26) = oak; an
		// unknown suffix returns null and a name shorter than 26 characters throws.
		return BASE.equals(name) ? DUAL_GAUGE_RIGHT_STANDARD_MATERIAL : WOOD_MATERIALS.get(name.substring(BASE.length() + 1));
	}

	/**
	 * Base first, then woods in WOODS order: 17 materials.
	 */
	public static List<TrackMaterial> all() {
		List<TrackMaterial> out = new ArrayList<>();
		out.add(DUAL_GAUGE_RIGHT_STANDARD_MATERIAL);
		for (String wood : WOODS) out.add(WOOD_MATERIALS.get(wood));
		return out;
	}

	/**
	 * Capitalises each underscore-separated word: dark_oak becomes Dark Oak; a doubled underscore
	 * would throw on charAt(0).
	 */
	public static String langName(String wood) {
		return Arrays.stream(wood.split("_"))
			.map(s -> Character.toUpperCase(s.charAt(0)) + s.substring(1))
			.collect(Collectors.joining(" "));
	}

	private static ResourceLocation id(String path) {
		return ResourceLocation.fromNamespaceAndPath("create_dual_guage_track", path);
	}

	public static void touch() {
		// no-op to force class init during registry build
	}
}
