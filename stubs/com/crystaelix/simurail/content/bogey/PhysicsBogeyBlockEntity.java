// Stand-in for Simurail's PhysicsBogeyBlockEntity (not served): a bogey and its options.
package com.crystaelix.simurail.content.bogey;

import com.crystaelix.simurail.api.bogey.BogeySubtype;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public class PhysicsBogeyBlockEntity extends BlockEntity {
    private final Options options = new Options();

    public PhysicsBogeyBlockEntity(BlockPos pos, BogeySubtype type) {
        super(pos);
        options.type = type;
    }

    public Options getOptions() {
        return options;
    }

    public static class Options {
        public BogeySubtype type;
    }
}
