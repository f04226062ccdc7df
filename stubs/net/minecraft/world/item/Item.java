// Stand-in for Minecraft's Item: a kind of item, with its durability.
package net.minecraft.world.item;

public class Item {
    private final int maxDamage;

    public Item(Properties properties) {
        this.maxDamage = properties.maxDamage;
    }

    /** getMaxDamage(): 0 when the item has no durability. */
    public int m_41462_() {
        return this.maxDamage;
    }

    public static class Properties {
        private int maxDamage;

        /** durability(max). */
        public Properties m_41503_(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }
    }
}
