// Stand-in for Sable's ServerSubLevel (not served): a separate plot of blocks inside a level.
package dev.ryanhcode.sable.sublevel;

import net.minecraft.world.level.Level;

public class ServerSubLevel {
    public final Level plot = new Level();
    private final Level level;

    public ServerSubLevel(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }
}
