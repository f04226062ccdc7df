// Stand-in for Minecraft's Component: a chat message.
package net.minecraft.network.chat;

public interface Component {
    /** translatable(key, args). */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key, args);
    }
}
