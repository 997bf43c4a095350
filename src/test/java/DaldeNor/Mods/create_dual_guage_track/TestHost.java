package DaldeNor.Mods.create_dual_guage_track;

import DaldeNor.Mods.create_dual_guage_track.content.DualGaugeTrackBlock;
import DaldeNor.Mods.create_dual_guage_track.registry.CDGRegistry;
import DaldeNor.Mods.create_dual_guage_track.registry.CDGTrackMaterials;

import com.simibubi.create.content.trains.bogey.AbstractBogeyBlock;
import com.simibubi.create.content.trains.bogey.BogeyStyle;
import com.simibubi.create.content.trains.entity.Carriage;
import com.simibubi.create.content.trains.entity.CarriageBogey;
import com.simibubi.create.content.trains.entity.Train;
import com.simibubi.create.content.trains.entity.TravellingPoint;
import com.simibubi.create.content.trains.graph.TrackEdge;
import com.simibubi.create.content.trains.graph.TrackGraph;
import com.simibubi.create.content.trains.track.TrackBlock;
import com.simibubi.create.content.trains.track.TrackMaterial;
import com.simibubi.create.content.trains.track.TrackShape;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import standin.Launcher;

/** Boots the stand-in host once per JVM, in a temporary game directory, as the start does. */
final class TestHost {
    static final Path CONFIG;
    static final TrackMaterial DUAL = CDGTrackMaterials.DUAL_GAUGE_RIGHT_STANDARD_MATERIAL;

    static {
        try {
            Path dir = Files.createTempDirectory("cdg-host");
            Launcher.boot(dir);
            CONFIG = dir.resolve("config/create_dual_guage_track-common.toml");
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Calling it initialises this class, which boots the host. */
    static void boot() {
    }

    static Level level() {
        return Launcher.serverLevel;
    }

    /** Writes one value into the config file and reloads, as an edit saved in game. */
    static void setConfig(String name, String value) throws Exception {
        Files.writeString(CONFIG, Files.readString(CONFIG).replaceAll("(?m)^" + name + " = .*$", name + " = " + value));
        Launcher.reloadConfigs();
    }

    static void resetConfig() throws Exception {
        Files.delete(CONFIG);
        Launcher.reloadConfigs();
    }

    static BlockState dualTrack(TrackShape shape, boolean flipped) {
        return CDGRegistry.track(CDGTrackMaterials.BASE).get().defaultBlockState()
                .setValue(TrackBlock.SHAPE, shape).setValue(DualGaugeTrackBlock.FLIPPED, flipped);
    }

    /** A row of straight dual-gauge track along +X from x = 0 to 15 at the given y and z. */
    static void trackRow(int y, int z, boolean flipped) {
        for (int x = 0; x < 16; x++) level().setBlock(new BlockPos(x, y, z), dualTrack(TrackShape.XO, flipped), 3);
    }

    static AbstractBogeyBlock<?> bogey(TrackMaterial.TrackType gauge) {
        return new AbstractBogeyBlock<>(BlockBehaviour.Properties.of(), gauge);
    }

    /** A one-bogey carriage of a train whose bogey's points are at lead and trail along the edge. */
    static Carriage carriage(AbstractBogeyBlock<?> type, TrackEdge edge, double lead, double trail) {
        Carriage carriage = new Carriage(new CarriageBogey(type, new BogeyStyle("standard"),
                new TravellingPoint(edge, lead), new TravellingPoint(edge, trail)), null);
        new Train(new TrackGraph(), List.of(carriage));
        return carriage;
    }
}
