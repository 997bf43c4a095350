// Stand-in for Create's TrackMaterial (not served): an id and a track type whose factory makes the block.
package com.simibubi.create.content.trains.track;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class TrackMaterial {
    public static final TrackMaterial ANDESITE = TrackMaterialFactory.make(ResourceLocation.fromNamespaceAndPath("create", "andesite")).build();
    public final ResourceLocation id;
    public final TrackType trackType;

    /**
     * Only the id and track type are kept; Create's material also holds its name, block, particle
     * and models.
     */
    TrackMaterial(ResourceLocation id, TrackType trackType) {
        this.id = id;
        this.trackType = trackType;
    }

    public TrackBlock createBlock(BlockBehaviour.Properties properties) {
        return trackType.factory.create(properties, this);
    }

    public static class TrackType {
        public static final TrackType STANDARD = new TrackType(ResourceLocation.fromNamespaceAndPath("create", "standard"), TrackBlock::new);
        public final ResourceLocation id;
        private final TrackBlockFactory factory;

        public TrackType(ResourceLocation id, TrackBlockFactory factory) {
            this.id = id;
            this.factory = factory;
        }

        @Override
        public String toString() {
            return id.toString();
        }
    }

    public interface TrackBlockFactory {
        TrackBlock create(BlockBehaviour.Properties properties, TrackMaterial material);
    }
}
