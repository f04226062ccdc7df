// Stand-in for Minecraft's Vec3i: an integer vector, equal by coordinates.
package net.minecraft.core;

public class Vec3i {
    private final int x;
    private final int y;
    private final int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getX(). */
    public int m_123341_() {
        return this.x;
    }

    /** getY(). */
    public int m_123342_() {
        return this.y;
    }

    /** getZ(). */
    public int m_123343_() {
        return this.z;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Vec3i vec && vec.x == this.x && vec.y == this.y && vec.z == this.z;
    }

    @Override
    public int hashCode() {
        return (this.y + this.z * 31) * 31 + this.x;
    }

    @Override
    public String toString() {
        // The game prints Vec3i{x=1, y=2, z=3}, while this stub prints [1, 2, 3].
        return "[" + this.x + ", " + this.y + ", " + this.z + "]";
    }
}
