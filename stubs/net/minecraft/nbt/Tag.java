// Stand-in for Minecraft's Tag: a value stored in a CompoundTag.
package net.minecraft.nbt;

public interface Tag {
    /** copy(): a deep copy. */
    Tag m_6426_();
}
