// Stand-in for Minecraft's ResourceKey (not served): names a registry.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
