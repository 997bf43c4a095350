// Stand-in for FML's FMLClientSetupEvent (not served).
package net.neoforged.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
