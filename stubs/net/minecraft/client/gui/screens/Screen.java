// Stand-in for Minecraft's Screen (not served): an open screen, and the keyboard's Ctrl state.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;

public class Screen {
    public static boolean hasControlDown() {
        return Minecraft.getInstance().controlDown;
    }
}
