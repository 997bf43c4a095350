// Stand-in for Simurail's TrackTypeEntry (not served): a gauge's names, size, speed and adhesion factors, and block.
package com.crystaelix.simurail.api.track;

import com.simibubi.create.content.trains.track.TrackMaterial;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

public record TrackTypeEntry(TrackMaterial.TrackType trackType, Component name, Component shortName, boolean builtIn,
                             double width, double height, double lateralMaxSpeedFactor, double verticalMaxSpeedFactor,
                             double adhesionFactor, Supplier<BlockState> blockState) {
}
