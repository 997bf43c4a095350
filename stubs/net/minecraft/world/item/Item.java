// Stand-in for Minecraft's Item (not served).
package net.minecraft.world.item;

public class Item {
    public Item(Item.Properties properties) {
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    public static class Properties {
    }
}
