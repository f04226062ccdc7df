// Stand-in for Forge's IForgeRegistry: Forge's view of one of the game's registries.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public interface IForgeRegistry<V> {
    /** Stand-in only: the game's registry behind this one. */
    Registry<V> vanilla();

    @Nullable
    default ResourceLocation getKey(V value) {
        return this.vanilla().m_7981_(value);
    }

    @Nullable
    default V getValue(ResourceLocation id) {
        return this.vanilla().m_7745_(id);
    }
}
