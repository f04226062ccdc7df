// Stand-in for Minecraft's StateDefinition: the properties a block's states have.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final List<Property<?>> properties;

    private StateDefinition(List<Property<?>> properties) {
        this.properties = properties;
    }

    /** getProperties(). */
    public List<Property<?>> m_61092_() {
        return this.properties;
    }

    public static class Builder<O, S> {
        private final List<Property<?>> properties = new ArrayList<>();

        /** add(properties). */
        public Builder<O, S> m_61104_(Property<?>... properties) {
            // Unlike Minecraft, which throws on a duplicate property name, this stub appends
            // duplicates without a check.
            this.properties.addAll(Arrays.asList(properties));
            return this;
        }

        /** Stand-in only: the definition built. */
        public StateDefinition<O, S> build() {
            return new StateDefinition<>(List.copyOf(this.properties));
        }
    }
}
