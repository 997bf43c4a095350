// Stand-in for Minecraft's ClientLevel (not served): the client side over the integrated server's blocks.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(Level server) {
        super(server);
    }
}
