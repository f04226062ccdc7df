// Stand-in for Minecraft's Property: a named block-state property and its values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    /** getPossibleValues(). */
    public List<T> m_6908_() {
        return this.values;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
