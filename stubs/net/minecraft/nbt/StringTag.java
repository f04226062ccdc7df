// Stand-in for Minecraft's StringTag: a string in a tag.
package net.minecraft.nbt;

public final class StringTag implements Tag {
    private final String value;

    private StringTag(String value) {
        this.value = value;
    }

    /** valueOf(text). */
    public static StringTag m_129297_(String value) {
        return new StringTag(value);
    }

    /** getAsString(). */
    public String m_7916_() {
        return this.value;
    }

    @Override
    public StringTag m_6426_() {
        return this;
    }

    @Override
    public String toString() {
        // Unlike the game, inner quotes and backslashes are not escaped.
        return '"' + this.value + '"';
    }
}
