// Stand-in for Minecraft's BlockState: a block and a value for each of its properties; immutable, equal by value.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    /** getBlock(). */
    public Block m_60734_() {
        return this.block;
    }

    /** is(block). */
    public boolean m_60713_(Block block) {
        return this.block == block;
    }

    /** hasProperty(property). */
    public boolean m_61138_(Property<?> property) {
        return this.values.containsKey(property);
    }

    /** getValue(property). */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        if (!this.values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this.block);
        }
        return (T) this.values.get(property);
    }

    /** setValue(property, value): the state with that value. */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!this.values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this.block);
        }
        // Unlike Minecraft, there is no check that the value is allowed, and each call builds a
        // new state rather than returning a shared one.
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>(this.values);
        values.put(property, value);
        return new BlockState(this.block, values);
    }

    @Override
    public boolean equals(Object other) {
        // Minecraft keeps identity equality, which works there because each combination has one
        // shared state.
        return other instanceof BlockState state && state.block == this.block && state.values.equals(this.values);
    }

    @Override
    public int hashCode() {
        return 31 * this.block.hashCode() + this.values.hashCode();
    }

    @Override
    public String toString() {
        return this.block + "" + this.values;
    }
}
