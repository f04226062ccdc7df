// Stand-in for Minecraft's BlockPos: a block's integer position.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    /** of(packed): unpacks what asLong packed. */
    public static BlockPos m_122022_(long packed) {
        return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    /** asLong(): 26 bits of x, 26 of z, 12 of y. */
    public long m_121878_() {
        return ((long) this.m_123341_() & 0x3FFFFFFL) << 38 | ((long) this.m_123343_() & 0x3FFFFFFL) << 12
                | (long) this.m_123342_() & 0xFFFL;
    }

    /** offset(dx, dy, dz). */
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return new BlockPos(this.m_123341_() + dx, this.m_123342_() + dy, this.m_123343_() + dz);
    }

    /** below(). */
    public BlockPos m_7495_() {
        return this.m_7918_(0, -1, 0);
    }

    /** above(). */
    public BlockPos m_7494_() {
        return this.m_7918_(0, 1, 0);
    }

    /** relative(direction). */
    public BlockPos m_121945_(Direction direction) {
        return this.m_7918_(direction.m_122429_(), direction.m_122430_(), direction.m_122431_());
    }

    /** subtract(other). */
    public BlockPos m_121996_(Vec3i other) {
        return this.m_7918_(-other.m_123341_(), -other.m_123342_(), -other.m_123343_());
    }

    /** immutable(): this stand-in has no mutable positions. */
    public BlockPos m_7949_() {
        return this;
    }

    /** distSqr(other). */
    public double m_123331_(Vec3i other) {
        double dx = this.m_123341_() - other.m_123341_();
        double dy = this.m_123342_() - other.m_123342_();
        double dz = this.m_123343_() - other.m_123343_();
        return dx * dx + dy * dy + dz * dz;
    }
}
