package DaldeNor.Mods.create_dual_guage_track;

import static DaldeNor.Mods.create_dual_guage_track.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import DaldeNor.Mods.create_dual_guage_track.registry.CDGTrackMaterials;

import com.railwayteam.railways.registry.CRTrackMaterials;
import com.simibubi.create.content.trains.bogey.AbstractBogeyBlock;
import com.simibubi.create.content.trains.bogey.BogeyStyle;
import com.simibubi.create.content.trains.graph.TrackEdge;
import com.simibubi.create.content.trains.track.TrackBlock;
import com.simibubi.create.content.trains.track.TrackMaterial;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class TrainTest {
    static {
        boot();
    }

    static final TrackMaterial.TrackType STANDARD = TrackMaterial.TrackType.STANDARD, NARROW = CRTrackMaterials.CRTrackType.NARROW_GAUGE;
    static final TrackEdge DUAL_EDGE = new TrackEdge(new Vec3(0, 0, 0), new Vec3(10, 0, 0), DUAL);
    static final TrackEdge ANDESITE_EDGE = new TrackEdge(new Vec3(0, 0, 0), new Vec3(10, 0, 0), TrackMaterial.ANDESITE);

    @Test
    void standardAndNarrowBogeysRideAndPathfindDualGauge() {
        BogeyStyle style = new BogeyStyle("standard");
        for (TrackMaterial.TrackType gauge : new TrackMaterial.TrackType[]{STANDARD, NARROW}) {
            AbstractBogeyBlock<?> bogey = bogey(gauge);
            assertFalse(bogey.isOnIncompatibleTrack(carriage(bogey, DUAL_EDGE, 6, 4), true));
            assertEquals(Set.of(gauge, CDGTrackMaterials.DUAL_GAUGE), bogey.getValidPathfindingTypes(style));
        }
        AbstractBogeyBlock<?> wide = bogey(new TrackMaterial.TrackType(ResourceLocation.fromNamespaceAndPath("test", "wide"), TrackBlock::new));
        assertTrue(wide.isOnIncompatibleTrack(carriage(wide, DUAL_EDGE, 6, 4), false));
        assertEquals(1, wide.getValidPathfindingTypes(style).size());
        assertTrue(bogey(NARROW).isOnIncompatibleTrack(carriage(bogey(NARROW), ANDESITE_EDGE, 6, 4), true));
    }
}
