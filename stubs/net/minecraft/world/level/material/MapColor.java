// Stand-in for Minecraft's MapColor (not served).
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor PODZOL = new MapColor();
}
