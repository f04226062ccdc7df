// Stand-in for Minecraft's Vec3: an immutable double vector.
package net.minecraft.world.phys;

public class Vec3 {
    public static final Vec3 f_82478_ = new Vec3(0.0D, 0.0D, 0.0D);

    public final double f_82479_;
    public final double f_82480_;
    public final double f_82481_;

    public Vec3(double x, double y, double z) {
        this.f_82479_ = x;
        this.f_82480_ = y;
        this.f_82481_ = z;
    }

    /** scale(factor). */
    public Vec3 m_82490_(double factor) {
        return new Vec3(this.f_82479_ * factor, this.f_82480_ * factor, this.f_82481_ * factor);
    }

    /** add(dx, dy, dz). */
    public Vec3 m_82520_(double dx, double dy, double dz) {
        return new Vec3(this.f_82479_ + dx, this.f_82480_ + dy, this.f_82481_ + dz);
    }

    /** add(other), subtract(other). */
    public Vec3 m_82549_(Vec3 other) {
        return this.m_82520_(other.f_82479_, other.f_82480_, other.f_82481_);
    }

    public Vec3 m_82546_(Vec3 other) {
        return this.m_82520_(-other.f_82479_, -other.f_82480_, -other.f_82481_);
    }

    /** lengthSqr(). */
    public double m_82556_() {
        return this.f_82479_ * this.f_82479_ + this.f_82480_ * this.f_82480_ + this.f_82481_ * this.f_82481_;
    }

    /** distanceTo(other). */
    public double m_82554_(Vec3 other) {
        return Math.sqrt(this.m_82546_(other).m_82556_());
    }

    /** normalize(): the unit vector, or zero for a vector too short to have a direction. */
    public Vec3 m_82541_() {
        double length = Math.sqrt(this.m_82556_());
        // Minecraft divides each component by the length, so scaling by its reciprocal here can
        // differ in the last bit.
        return length < 1.0E-4D ? f_82478_ : this.m_82490_(1.0D / length);
    }

    /** cross(other). */
    public Vec3 m_82537_(Vec3 other) {
        return new Vec3(this.f_82480_ * other.f_82481_ - this.f_82481_ * other.f_82480_,
                this.f_82481_ * other.f_82479_ - this.f_82479_ * other.f_82481_,
                this.f_82479_ * other.f_82480_ - this.f_82480_ * other.f_82479_);
    }

    @Override
    public String toString() {
        return "(" + this.f_82479_ + ", " + this.f_82480_ + ", " + this.f_82481_ + ")";
    }
}
