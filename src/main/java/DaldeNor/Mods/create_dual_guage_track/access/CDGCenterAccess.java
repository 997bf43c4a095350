package DaldeNor.Mods.create_dual_guage_track.access;

import com.mojang.blaze3d.vertex.PoseStack;

/**
 * Exposes the centre-rail pose transforms.
 */
public interface CDGCenterAccess {

    /**
     * The cdg$ prefix keeps this apart from the implementing class's own members.
     */
    PoseStack.Pose[] cdg$centerTransform();
}
