// Stand-in for Minecraft's Particle: position, velocity, colour and age, ticked by the client level.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    // The fields are protected in the host; public here so tests can read a particle's state.
    /** level. */
    public final ClientLevel f_107208_;
    /** xo, yo, zo: the previous tick's position. */
    public double f_107209_;
    public double f_107210_;
    public double f_107211_;
    /** x, y, z. */
    public double f_107212_;
    public double f_107213_;
    public double f_107214_;
    /** xd, yd, zd: velocity in blocks per tick. */
    public double f_107215_;
    public double f_107216_;
    public double f_107217_;
    /** hasPhysics: this stand-in has no blocks to collide with. */
    public boolean f_107219_ = true;
    /** random. */
    public final RandomSource f_107223_ = RandomSource.m_216327_();
    /** age and lifetime, in ticks. */
    public int f_107224_;
    public int f_107225_;
    /** gravity. */
    public float f_107226_;
    /** rCol, gCol, bCol, alpha. */
    public float f_107227_ = 1.0F;
    public float f_107228_ = 1.0F;
    public float f_107229_ = 1.0F;
    public float f_107230_ = 1.0F;
    /** friction. */
    public float f_172258_ = 0.98F;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
        this.m_107264_(x, y, z);
        this.f_107209_ = x;
        this.f_107210_ = y;
        this.f_107211_ = z;
        this.f_107225_ = (int) (4.0F / (this.f_107223_.m_188501_() * 0.9F + 0.1F));
    }

    /** tick(): ages the particle, pulls it down by gravity and moves it, slowed by friction. */
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
            return;
        }
        this.f_107216_ -= 0.04D * this.f_107226_;
        this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
        this.f_107215_ *= this.f_172258_;
        this.f_107216_ *= this.f_172258_;
        this.f_107217_ *= this.f_172258_;
    }

    /** render(buffer, camera, partialTicks). */
    public abstract void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks);

    /** getRenderType(). */
    public abstract ParticleRenderType m_7556_();

    /** move(dx, dy, dz). */
    public void m_6257_(double dx, double dy, double dz) {
        this.m_107264_(this.f_107212_ + dx, this.f_107213_ + dy, this.f_107214_ + dz);
    }

    /** remove(). */
    public void m_107274_() {
        this.removed = true;
    }

    /** isAlive(). */
    public boolean m_107276_() {
        return !this.removed;
    }

    /** setColor(r, g, b). */
    public void m_107253_(float r, float g, float b) {
        this.f_107227_ = r;
        this.f_107228_ = g;
        this.f_107229_ = b;
    }

    /** setPos(x, y, z). */
    public void m_107264_(double x, double y, double z) {
        this.f_107212_ = x;
        this.f_107213_ = y;
        this.f_107214_ = z;
    }

    /** Forge: whether the particle is frustum-culled. */
    public boolean shouldCull() {
        return true;
    }
}
