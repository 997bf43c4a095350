// Stand-in for Minecraft's SoundType (not served).
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType METAL = new SoundType();
}
