// Stand-in for Minecraft's AABB: an axis-aligned box.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class AABB {
    public final double f_82288_;
    public final double f_82289_;
    public final double f_82290_;
    public final double f_82291_;
    public final double f_82292_;
    public final double f_82293_;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.f_82288_ = Math.min(x1, x2);
        this.f_82289_ = Math.min(y1, y2);
        this.f_82290_ = Math.min(z1, z2);
        this.f_82291_ = Math.max(x1, x2);
        this.f_82292_ = Math.max(y1, y2);
        this.f_82293_ = Math.max(z1, z2);
    }

    /** The unit box of the block. */
    public AABB(BlockPos pos) {
        this(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
    }

    /** The box spanning the two corners. */
    public AABB(Vec3 from, Vec3 to) {
        this(from.f_82479_, from.f_82480_, from.f_82481_, to.f_82479_, to.f_82480_, to.f_82481_);
    }

    /** expandTowards(x, y, z): moves the side the vector points to. */
    public AABB m_82363_(double x, double y, double z) {
        return new AABB(this.f_82288_ + Math.min(x, 0), this.f_82289_ + Math.min(y, 0), this.f_82290_ + Math.min(z, 0),
                this.f_82291_ + Math.max(x, 0), this.f_82292_ + Math.max(y, 0), this.f_82293_ + Math.max(z, 0));
    }

    /** inflate(x, y, z). */
    public AABB m_82377_(double x, double y, double z) {
        return new AABB(this.f_82288_ - x, this.f_82289_ - y, this.f_82290_ - z, this.f_82291_ + x, this.f_82292_ + y, this.f_82293_ + z);
    }

    /** inflate(r). */
    public AABB m_82400_(double r) {
        return this.m_82377_(r, r, r);
    }

    /** deflate(x, y, z). */
    public AABB m_165897_(double x, double y, double z) {
        return this.m_82377_(-x, -y, -z);
    }

    /** intersects(other). */
    public boolean m_82381_(AABB other) {
        return this.f_82288_ < other.f_82291_ && this.f_82291_ > other.f_82288_ && this.f_82289_ < other.f_82292_
                && this.f_82292_ > other.f_82289_ && this.f_82290_ < other.f_82293_ && this.f_82293_ > other.f_82290_;
    }
}
