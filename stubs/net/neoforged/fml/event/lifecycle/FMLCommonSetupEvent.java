// Stand-in for FML's FMLCommonSetupEvent (not served).
package net.neoforged.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
