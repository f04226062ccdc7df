// Stand-in for Minecraft's MutableComponent: here a translatable message, its key and arguments.
package net.minecraft.network.chat;

import java.util.Arrays;

public class MutableComponent implements Component {
    private final String key;
    private final Object[] args;

    MutableComponent(String key, Object... args) {
        this.key = key;
        this.args = args;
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
