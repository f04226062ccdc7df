// Stand-in for Minecraft's Component: chat and screen text.
package net.minecraft.network.chat;

public interface Component {
    /** getString(): the text, or a translatable message's key. */
    String getString();

    /** literal(text). */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    /** translatable(key, args). */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key, args);
    }
}
