// Stand-in for Minecraft's ListTag: an ordered list of tags.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    /** copy(): a deep copy. */
    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        this.forEach(tag -> copy.add(tag.m_6426_()));
        return copy;
    }

    /** getString(index): the string at index, or "" when it is not one. */
    public String m_128778_(int index) {
        return index >= 0 && index < this.size() && this.get(index) instanceof StringTag tag ? tag.m_7916_() : "";
    }
}
