// Stand-in for Minecraft's ItemBlockRenderTypes (not served): the render layer chosen per block.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.Block;

public final class ItemBlockRenderTypes {
    private static final Map<Block, RenderType> LAYERS = new HashMap<>();

    public static void setRenderLayer(Block block, RenderType type) {
        LAYERS.put(block, type);
    }

    public static RenderType getRenderLayer(Block block) {
        return LAYERS.get(block);
    }
}
