package com.Cydatia.Goety.client.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.util.Mth;

/**
 * A sprite that swirls about the vertical axis through (centerX, centerZ) while drifting with its velocity.
 * Subclasses set their look for each share of life in {@link #updateLook}, usually through {@link #applyHeat}.
 */
public abstract class VortexParticle extends TextureSheetParticle {
    protected final double centerX;
    protected final double centerZ;
    /** Turn about the centre each tick, in radians; negative turns the other way. */
    protected final float swirl;
    protected final float tintRed;
    protected final float tintGreen;
    protected final float tintBlue;

    protected VortexParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd,
                             double centerX, double centerZ, float swirl, float tintRed, float tintGreen, float tintBlue,
                             int lifetime) {
        super(level, x, y, z);
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
        this.centerX = centerX;
        this.centerZ = centerZ;
        this.swirl = swirl;
        this.tintRed = tintRed;
        this.tintGreen = tintGreen;
        this.tintBlue = tintBlue;
        // At least one tick, since the share of life divides by it.
        this.f_107225_ = Math.max(lifetime, 1);
        this.f_107219_ = false;
        this.f_172258_ = 1.0F;
        this.f_107226_ = 0.0F;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
            return;
        }
        // Turns the horizontal offset from the centre by swirl, so the distance to the axis is kept, then
        // drifts with the velocity.
        double dx = this.f_107212_ - this.centerX;
        double dz = this.f_107214_ - this.centerZ;
        double cos = Math.cos(this.swirl);
        double sin = Math.sin(this.swirl);
        this.m_107264_(this.centerX + dx * cos - dz * sin + this.f_107215_, this.f_107213_ + this.f_107216_,
                this.centerZ + dx * sin + dz * cos + this.f_107217_);
        this.updateLook((float) this.f_107224_ / (float) this.f_107225_);
    }

    /** Sets the look for {@code t}, the share of life lived, from 0 to 1. */
    protected abstract void updateLook(float t);

    /** Heat 0 shows the tint, heat 1 glows white; {@code alpha} is the opacity. */
    protected void applyHeat(float heat, float alpha) {
        this.m_107253_(Mth.m_14179_(heat, this.tintRed, 1.0F), Mth.m_14179_(heat, this.tintGreen, 1.0F),
                Mth.m_14179_(heat, this.tintBlue, 1.0F));
        this.f_107230_ = alpha;
    }
}
