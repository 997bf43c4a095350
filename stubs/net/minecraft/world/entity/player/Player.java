// Stand-in for Minecraft's Player (not served): hotbar, rotations and messages.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class Player {
    public final ItemStack[] hotbar = new ItemStack[9];
    public int selected;
    public float xRot, yRot;
    public Component actionBar, chat;

    public Player() {
        Arrays.fill(hotbar, ItemStack.EMPTY);
    }

    public ItemStack getMainHandItem() {
        // A selected index outside 0 to 8 throws here, while Minecraft returns an empty stack
        // instead.
        return hotbar[selected];
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        if (actionBar) this.actionBar = message;
        else chat = message;
    }

    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }
}
