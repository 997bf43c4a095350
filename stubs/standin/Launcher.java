// Stand-in for the game launcher with NeoForge: boots the host mods, loads the mod into a client with its integrated server, prints what it holds.
package standin;

import com.crystaelix.simurail.api.track.TrackTypeEntries;
import com.crystaelix.simurail.api.track.TrackTypeEntry;
import com.crystaelix.simurail.api.track.TrackTypeOverrides;
import com.crystaelix.simurail.api.bogey.BogeyType;
import com.crystaelix.simurail.content.SimurailBogeys;
import com.crystaelix.simurail.content.SimurailTracks;
import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.railwayteam.railways.registry.CRTrackMaterials;
import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.AllBlocks;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class Launcher {
    public static final IEventBus MOD_BUS = BusBuilder.builder().build();
    public static final Map<ResourceKey<?>, Map<ResourceLocation, Object>> REGISTRIES = new LinkedHashMap<>();
    public static Level serverLevel;
    public static ModContainer container;
    private static Path gameDir;

    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        boot(Path.of(System.getProperty("standin.gameDir", "run")));
        print();
    }

    public static synchronized void boot(Path dir) throws Exception {
        if (gameDir != null) return;
        gameDir = dir;
        // The host mods' own set-up.
        REGISTRIES.put(Registries.BLOCK, new LinkedHashMap<>(Map.of(ResourceLocation.fromNamespaceAndPath("create", "track"), AllBlocks.TRACK,
                ResourceLocation.fromNamespaceAndPath("railways", "track_narrow_gauge"), CRTrackMaterials.NARROW_GAUGE_TRACK)));
        AllBlockEntityTypes.TRACK.get();
        SimurailTracks.register();
        SimurailBogeys.register();
        // The client level is built around this same Level, whereas the game keeps separate worlds
        // for the client and its integrated server.
        serverLevel = new Level();
        Minecraft.getInstance().level = new ClientLevel(serverLevel);
        Minecraft.getInstance().player = new LocalPlayer();

        URL modsToml = ClassLoader.getSystemResource("META-INF/neoforge.mods.toml");
        String modId;
        try (InputStream in = modsToml.openStream()) {
            CommentedConfig toml = TomlFormat.instance().createParser().parse(in);
            modId = toml.<List<Config>>get("mods").get(0).get("modId");
        }
        Path root = Path.of(modsToml.toURI()).getParent().getParent();
        String modClass = null;
        List<Class<?>> subscribers = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                for (AnnotationNode a : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                    if (a.desc.equals(Type.getDescriptor(Mod.class)) && modId.equals(a.values.get(1))) modClass = node.name.replace('/', '.');
                    if (a.desc.equals(Type.getDescriptor(EventBusSubscriber.class))) subscribers.add(Class.forName(node.name.replace('/', '.')));
                }
            }
        }
        container = new ModContainer(modId);
        // Only a constructor taking exactly (IEventBus, ModContainer) is found, unlike NeoForge,
        // which also accepts other mixes and orders of bus, container and Dist arguments.
        Class.forName(modClass).getConstructor(IEventBus.class, ModContainer.class).newInstance(MOD_BUS, container);
        for (Class<?> subscriber : subscribers) {
            EventBusSubscriber s = subscriber.getAnnotation(EventBusSubscriber.class);
            if (List.of(s.value()).contains(Dist.CLIENT) && (s.modid().isEmpty() || s.modid().equals(modId)))
                (s.bus() == EventBusSubscriber.Bus.MOD ? MOD_BUS : NeoForge.EVENT_BUS).register(subscriber);
        }

        // Only these four registries get a RegisterEvent, unlike NeoForge, which posts one for
        // every registry, so entries for any other registry are never created.
        for (ResourceKey<?> key : List.of(Registries.BLOCK, Registries.ITEM, Registries.DATA_COMPONENT_TYPE, Registries.CREATIVE_MODE_TAB))
            MOD_BUS.post(new RegisterEvent(key, REGISTRIES.computeIfAbsent(key, k -> new LinkedHashMap<>())));
        MOD_BUS.post(new BlockEntityTypeAddBlocksEvent());
        MOD_BUS.post(new RegisterPayloadHandlersEvent());
        loadConfigs(false);
        MOD_BUS.post(new FMLCommonSetupEvent()).runEnqueuedWork();
        MOD_BUS.post(new FMLClientSetupEvent()).runEnqueuedWork();
        // A missing model file stops start-up here, where the game only logs it and draws its
        // missing-model placeholder.
        for (PartialModel partial : PartialModel.all()) {
            ResourceLocation id = partial.modelLocation();
            if (ClassLoader.getSystemResource("assets/" + id.namespace() + "/models/" + id.getPath() + ".json") == null)
                throw new IllegalStateException("Missing model " + id);
        }
    }

    // The config files are read again, as when a player saves an edit in game.
    public static void reloadConfigs() throws Exception {
        loadConfigs(true);
    }

    private static void loadConfigs(boolean reload) throws Exception {
        for (ModConfig config : container.configs) {
            // Every config is written under config/ in the game directory here, whereas NeoForge
            // keeps server configs per world.
            Path file = gameDir.resolve("config").resolve(config.fileName);
            Files.createDirectories(file.getParent());
            try (CommentedFileConfig toml = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build()) {
                if (Files.exists(file)) toml.load();
                for (ModConfigSpec.ConfigValue<?> value : config.spec.values) {
                    if (!value.load(toml.get(value.name))) toml.set(value.name, value.defaultValue);
                    toml.setComment(value.name, " " + String.join("\n ", value.comment));
                }
                toml.save();
            }
        }
        MOD_BUS.post(reload ? new ModConfigEvent.Reloading() : new ModConfigEvent.Loading());
    }

    private static String idOf(ResourceKey<?> key, Object entry) {
        return REGISTRIES.get(key).entrySet().stream().filter(e -> e.getValue() == entry).map(e -> e.getKey().toString()).findFirst().orElse("?");
    }

    private static void print() {
        String modId = container.getModId();
        System.out.println("== What the host holds from " + modId);
        REGISTRIES.forEach((key, entries) -> System.out.println(key.location().getPath() + ": " + entries.keySet().stream()
                .filter(id -> id.namespace().equals(modId)).toList()));
        REGISTRIES.get(Registries.CREATIVE_MODE_TAB).forEach((id, entry) -> {
            CreativeModeTab tab = (CreativeModeTab) entry;
            System.out.println("tab " + id + " \"" + tab.getDisplayName().getString() + "\" icon " + idOf(Registries.ITEM, tab.getIconItem().getItem())
                    + ": " + tab.getDisplayItems().stream().map(stack -> idOf(Registries.ITEM, stack.getItem())).toList());
        });
        PayloadRegistrar.TO_SERVER.forEach((id, r) -> System.out.println("payload to server: " + id + " (version " + r.version() + ")"));
        container.configs.forEach(c -> c.spec.values.forEach(v -> System.out.println("config " + c.fileName + " " + v.name + " = " + v.get())));
        for (TrackTypeEntry e : TrackTypeEntries.entries()) {
            if (e.trackType().id.namespace().equals(modId))
                System.out.println("simurail track type " + e.trackType() + ": \"" + e.name().getString() + "\" width=" + e.width()
                        + " height=" + e.height() + " lateral/vertical speed=" + e.lateralMaxSpeedFactor() + "/" + e.verticalMaxSpeedFactor()
                        + " adhesion=" + e.adhesionFactor() + " block=" + idOf(Registries.BLOCK, e.blockState().get().getBlock())
                        + " universal=" + TrackTypeOverrides.isUniversal(e.trackType()) + " default bogey=" + BogeyType.getDefault(e.trackType(), false).id);
        }
        System.out.println("track block entity valid for: " + AllBlockEntityTypes.TRACK.get().validBlocks.stream()
                .map(b -> idOf(Registries.BLOCK, b)).toList());
    }
}
