// Stand-in for Minecraft's ChatFormatting (not served): the colour the mod uses.
package net.minecraft;

public enum ChatFormatting {
    GRAY(0xAAAAAA);

    public final int color;

    ChatFormatting(int color) {
        this.color = color;
    }
}
