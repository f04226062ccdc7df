// Stand-in for Forge's InputEvent: fired on the game bus on the client for keyboard input.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    /** A key was pressed (action 1), repeated (2) or released (0). */
    public static class Key extends InputEvent {
        private final int key;
        private final int scanCode;
        private final int action;
        private final int modifiers;

        public Key(int key, int scanCode, int action, int modifiers) {
            this.key = key;
            this.scanCode = scanCode;
            this.action = action;
            this.modifiers = modifiers;
        }

        /** The GLFW key code. */
        public int getKey() {
            return this.key;
        }

        public int getAction() {
            return this.action;
        }
    }
}
