// Stand-in for Minecraft's MutableComponent: a literal text, or a translatable message's key and arguments.
package net.minecraft.network.chat;

import java.util.Arrays;

public class MutableComponent implements Component {
    private final String key;
    private final Object[] args;

    MutableComponent(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    @Override
    public String getString() {
        return this.key;
    }

    /** Stand-in only: the translation key. */
    public String key() {
        return this.key;
    }

    /** Stand-in only: the arguments. */
    public Object[] args() {
        return this.args;
    }

    @Override
    public String toString() {
        return this.key + Arrays.toString(this.args);
    }
}
