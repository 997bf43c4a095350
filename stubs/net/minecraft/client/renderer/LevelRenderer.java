// Stand-in for Minecraft's LevelRenderer (not served): packed light, block light from the level, open sky.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class LevelRenderer {
    public static int getLightColor(Level level, BlockPos pos) {
        return level.getBrightness(pos) << 4 | 15 << 20;
    }
}
