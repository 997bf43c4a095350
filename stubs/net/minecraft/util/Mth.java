// Stand-in for Minecraft's Mth (not served): only what the mod calls.
package net.minecraft.util;

public final class Mth {
    public static boolean equal(double a, double b) {
        return Math.abs(b - a) < 1.0E-5;
    }

    public static double clamp(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }
}
