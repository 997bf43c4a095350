/*
 * Exposes a track visual's Flywheel instancer provider and block position to outside code.
 */
package DaldeNor.Mods.create_dual_guage_track.access;

import dev.engine_room.flywheel.api.instance.InstancerProvider;

import net.minecraft.core.BlockPos;

public interface CDGTrackVisualAccess {

    InstancerProvider cdg$instancerProvider();

    BlockPos cdg$visualPos();
}
