// Stand-in for Minecraft's client (not served): player, level, screen, keyboard state and the scroll wheel.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public boolean controlDown;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /**
     * One slot per nonzero delta, wrapping over 9; Minecraft's mouse handler first scales by
     * scroll sensitivity.
     */
    public void scroll(double deltaY) {
        if (NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(deltaY)).isCanceled()) return;
        if (player != null && screen == null && deltaY != 0)
            player.selected = Math.floorMod(player.selected - (int) Math.signum(deltaY), 9);
    }
}
