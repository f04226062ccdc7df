// Stand-in for Minecraft's Registry: ids to values and back, filled through Forge's register events.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new LinkedHashMap<>();

    /** Stand-in only: what Forge's registration writes into the game's registry. */
    public void register(ResourceLocation id, T value) {
        if (this.byId.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration " + id);
        }
        this.byValue.put(value, id);
    }

    /** getKey(value): the value's id, or null when it is not registered. */
    @Nullable
    public ResourceLocation m_7981_(T value) {
        return this.byValue.get(value);
    }

    /** get(id). */
    @Nullable
    public T m_7745_(ResourceLocation id) {
        return this.byId.get(id);
    }

    /** keySet(). */
    public Set<ResourceLocation> m_6566_() {
        return this.byId.keySet();
    }
}
