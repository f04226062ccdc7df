// Stand-in for Minecraft's ResourceKey: an interned (registry, id) pair, compared with ==.
package net.minecraft.resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;

public class ResourceKey<T> {
    /**
     * Holds every key for good, where the game's map holds its keys weakly.
     */
    private static final Map<String, ResourceKey<?>> VALUES = new ConcurrentHashMap<>();
    private final ResourceLocation registryName;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registryName, ResourceLocation location) {
        this.registryName = registryName;
        this.location = location;
    }

    /** create(registry, id): the interned key. */
    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return (ResourceKey<T>) VALUES.computeIfAbsent(registry.location + " / " + location,
                key -> new ResourceKey<>(registry.location, location));
    }

    /** createRegistryKey(id). */
    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<Registry<T>> m_135788_(ResourceLocation location) {
        return (ResourceKey<Registry<T>>) VALUES.computeIfAbsent("minecraft:root / " + location,
                key -> new ResourceKey<>(new ResourceLocation("root"), location));
    }

    /** location(). */
    public ResourceLocation m_135782_() {
        return this.location;
    }

    @Override
    public String toString() {
        return "ResourceKey[" + this.registryName + " / " + this.location + "]";
    }
}
