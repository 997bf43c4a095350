// Stand-in for Create's TrackMaterialFactory (not served): keeps the id and track type; lang, models, particle and recipes are Create's data generation.
package com.simibubi.create.content.trains.track;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public class TrackMaterialFactory {
    private final ResourceLocation id;
    private TrackMaterial.TrackType trackType = TrackMaterial.TrackType.STANDARD;

    private TrackMaterialFactory(ResourceLocation id) {
        this.id = id;
    }

    public static TrackMaterialFactory make(ResourceLocation id) {
        return new TrackMaterialFactory(id);
    }

    /**
     * Lang, block, particle, noRecipeGen and customModels ignore their arguments here; Create's
     * factory keeps them for the built material.
     */
    public TrackMaterialFactory lang(String langName) {
        return this;
    }

    public TrackMaterialFactory block(Supplier<Supplier<? extends TrackBlock>> block) {
        return this;
    }

    public TrackMaterialFactory particle(ResourceLocation particle) {
        return this;
    }

    public TrackMaterialFactory trackType(TrackMaterial.TrackType trackType) {
        this.trackType = trackType;
        return this;
    }

    public TrackMaterialFactory noRecipeGen() {
        return this;
    }

    public TrackMaterialFactory customModels(Supplier<Supplier<PartialModel>> tie, Supplier<Supplier<PartialModel>> left, Supplier<Supplier<PartialModel>> right) {
        return this;
    }

    public TrackMaterial build() {
        return new TrackMaterial(id, trackType);
    }
}
