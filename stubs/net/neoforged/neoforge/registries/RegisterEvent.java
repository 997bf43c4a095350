// Stand-in for NeoForge's RegisterEvent (not served): fills one registry of the host.
package net.neoforged.neoforge.registries;

import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
    private final ResourceKey<?> registryKey;
    private final Map<ResourceLocation, Object> registry;

    public RegisterEvent(ResourceKey<?> registryKey, Map<ResourceLocation, Object> registry) {
        this.registryKey = registryKey;
        this.registry = registry;
    }

    public ResourceKey<?> getRegistryKey() {
        return registryKey;
    }

    /**
     * NeoForge's register also takes a registry key and returns void; this returns the value.
     */
    public <T> T register(ResourceLocation id, Supplier<T> value) {
        T created = value.get();
        if (registry.putIfAbsent(id, created) != null) throw new IllegalStateException("Duplicate id " + id);
        return created;
    }
}
