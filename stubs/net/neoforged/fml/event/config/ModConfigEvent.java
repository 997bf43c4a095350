// Stand-in for FML's ModConfigEvent (not served): concrete, since the bus refuses listeners on abstract events.
package net.neoforged.fml.event.config;

import net.neoforged.bus.api.Event;

public class ModConfigEvent extends Event {
    public static class Loading extends ModConfigEvent {
    }

    public static class Reloading extends ModConfigEvent {
    }
}
