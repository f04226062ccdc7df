// Stand-in for Minecraft's InputConstants: keys by their GLFW key code.
package com.mojang.blaze3d.platform;

public class InputConstants {
    /** A keyboard key. */
    public static final class Key {
        private final int value;

        /** Stand-in only: the key with that GLFW key code. */
        public Key(int value) {
            this.value = value;
        }

        /** getValue(): the GLFW key code. */
        public int m_84873_() {
            return this.value;
        }
    }
}
