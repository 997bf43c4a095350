// Stand-in for Minecraft's Registries (not served): the registry keys the mod and the host use.
package net.minecraft.core.registries;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class Registries {
    public static final ResourceKey<Block> BLOCK = key("block");
    public static final ResourceKey<Item> ITEM = key("item");
    public static final ResourceKey<DataComponentType<?>> DATA_COMPONENT_TYPE = key("data_component_type");
    public static final ResourceKey<CreativeModeTab> CREATIVE_MODE_TAB = key("creative_mode_tab");

    /**
     * Minecraft types these as ResourceKey<Registry<Block>> and so on; here each key holds only a
     * location.
     */
    private static <T> ResourceKey<T> key(String path) {
        return new ResourceKey<>(ResourceLocation.withDefaultNamespace(path));
    }
}
