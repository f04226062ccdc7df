// Stand-in for Minecraft's CompoundTag: named values; getters give 0, "", false or empty when a key is missing.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    /** copy(): a deep copy. */
    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        this.values.forEach((key, value) -> copy.values.put(key, value instanceof Tag tag ? tag.m_6426_()
                : value instanceof int[] array ? array.clone() : value));
        return copy;
    }

    /** putLong. */
    public void m_128356_(String key, long value) {
        this.values.put(key, value);
    }

    /** putString. */
    public void m_128359_(String key, String value) {
        this.values.put(key, value);
    }

    /** put(key, tag): returns the previous tag. */
    public Tag m_128365_(String key, Tag tag) {
        return (Tag) this.values.put(key, tag);
    }

    /** putBoolean. */
    public void m_128379_(String key, boolean value) {
        this.values.put(key, value);
    }

    /** putIntArray. */
    public void m_128385_(String key, int[] value) {
        this.values.put(key, value);
    }

    /** putInt. */
    public void m_128405_(String key, int value) {
        this.values.put(key, value);
    }

    /** putFloat. */
    public void m_128350_(String key, float value) {
        this.values.put(key, value);
    }

    /** contains(key). */
    public boolean m_128441_(String key) {
        return this.values.containsKey(key);
    }

    /** getInt. */
    public int m_128451_(String key) {
        return this.values.get(key) instanceof Number number ? number.intValue() : 0;
    }

    /** getLong. */
    public long m_128454_(String key) {
        return this.values.get(key) instanceof Number number ? number.longValue() : 0L;
    }

    /** getFloat. */
    public float m_128457_(String key) {
        return this.values.get(key) instanceof Number number ? number.floatValue() : 0.0F;
    }

    /** getString. */
    public String m_128461_(String key) {
        return this.values.get(key) instanceof String string ? string : "";
    }

    /** getIntArray. */
    public int[] m_128465_(String key) {
        return this.values.get(key) instanceof int[] array ? array : new int[0];
    }

    /** getCompound: a new unattached tag when missing. */
    public CompoundTag m_128469_(String key) {
        return this.values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    /** getList(key, type): the list, or a new empty one when missing or holding other tags (8 = strings). */
    public ListTag m_128437_(String key, int type) {
        // Only type 8 is checked here, so for any other type a list of any tags is returned; the
        // game gives a new empty list when a non-empty list holds another type.
        return this.values.get(key) instanceof ListTag list
                && list.stream().allMatch(tag -> type != 8 || tag instanceof StringTag) ? list : new ListTag();
    }

    /** getBoolean. */
    public boolean m_128471_(String key) {
        // Only values put with putBoolean read true here; the game stores booleans as bytes, so
        // there any nonzero number reads true.
        return this.values.get(key) instanceof Boolean flag && flag;
    }

    /** remove(key). */
    public void m_128473_(String key) {
        this.values.remove(key);
    }

    @Override
    public boolean equals(Object other) {
        // Compares the printed text, so entry order matters here, unlike the game, which compares
        // its maps of tags.
        return other instanceof CompoundTag tag && tag.toString().equals(this.toString());
    }

    @Override
    public int hashCode() {
        return this.toString().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("{");
        this.values.forEach((key, value) -> text.append(text.length() > 1 ? "," : "").append(key).append(':')
                .append(value instanceof int[] array ? java.util.Arrays.toString(array) : value));
        return text.append('}').toString();
    }
}
