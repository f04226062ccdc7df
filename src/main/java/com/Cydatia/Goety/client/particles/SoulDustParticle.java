/*
 * Simulates and draws one dust puff. The constructor takes the velocity from the spawn call, and
 * the size, life and colour from MCDEffectOption. Each tick, m_5989_ copies f_107212_ to f_107214_
 * into f_107209_ to f_107211_, damps the velocity, moves the particle and lowers alpha linearly
 * with age. m_5744_ interpolates between those saved and current values by partialTicks, builds a
 * camera-facing square around the result and hands it to SoulLeaderParticle.quad under the
 * PARTICLE_SOUL render type.
 */
package com.Cydatia.Goety.client.particles;

import com.Cydatia.Goety.client.render.ModRenderType;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * A puff of soul dust: a camera-facing square of the option's size in the colour (a, b, c), launched at its
 * spawn velocity, slowed by drag and fading out over its life.
 */
public class SoulDustParticle extends Particle {
    /** One tick in seconds, used only in damping. */
    private static final float DT = 0.05F;
    /** Drag 12 keeps 1 / 1.6 = 0.625 of the velocity each tick. */
    private static final double DRAG = 12.0;

    /**
     * The full side length of the square; the render uses half of it for each offset from the
     * centre.
     */
    private final float size;

    protected SoulDustParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd,
                               MCDEffectOption option) {
        super(level, x, y, z);
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
        this.size = option.size;
        // At least one tick, since the fade divides by the lifetime.
        this.f_107225_ = Math.max(option.life, 1);
        // Takes the colour straight from a, b, c, for example (0, 0.8, 1).
        this.m_107253_(option.a, option.b, option.c);
        this.f_107219_ = false;
        this.f_172258_ = 1.0F;
        this.f_107226_ = 0.0F;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ModRenderType.PARTICLE_SOUL;
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        // Age is compared before it is incremented. With a life of 3, the first three ticks run
        // and leave alpha at 0.667, 0.333 and 0, and the fourth tick removes the particle.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
            return;
        }
        // This implicit form stays between 0 and 1 for any non-negative drag, so the velocity
        // shrinks without changing sign. After five ticks, 0.625^5 ≈ 0.095 of the launch speed is
        // left.
        double damp = 1.0 / (1.0 + DRAG * DT);
        this.f_107215_ *= damp;
        this.f_107216_ *= damp;
        this.f_107217_ *= damp;
        this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
        // Uses the age already incremented above, so alpha is below 1 from the first tick onward.
        this.f_107230_ = 1.0F - (float) this.f_107224_ / (float) this.f_107225_;
    }

    @Override
    public void m_5744_(VertexConsumer consumer, Camera camera, float partialTicks) {
        Vec3 camPos = camera.m_90583_();
        // The centre is made relative to the camera, interpolated between last tick's and this
        // tick's coordinates so motion looks smooth between ticks.
        Vector3f centre = new Vector3f(
                (float) (Mth.m_14139_(partialTicks, this.f_107209_, this.f_107212_) - camPos.f_82479_),
                (float) (Mth.m_14139_(partialTicks, this.f_107210_, this.f_107213_) - camPos.f_82480_),
                (float) (Mth.m_14139_(partialTicks, this.f_107211_, this.f_107214_) - camPos.f_82481_));
        Quaternionf rot = camera.m_253121_();
        float half = this.size * 0.5F;
        // Both half-extent vectors are turned by the camera rotation, so the square always faces
        // the camera with sides of length size.
        Vector3f up = new Vector3f(0.0F, half, 0.0F).rotate(rot);
        Vector3f side = new Vector3f(half, 0.0F, 0.0F).rotate(rot);
        // Corners run top left, top right, bottom right, bottom left, with texture coordinates
        // covering 0 to 1 and the colour and alpha applied to all four.
        SoulLeaderParticle.quad(consumer, SoulLeaderParticle.MODE_LEADER,
                new Vector3f(centre).add(up).sub(side), 0.0F, 0.0F,
                new Vector3f(centre).add(up).add(side), 1.0F, 0.0F,
                new Vector3f(centre).sub(up).add(side), 1.0F, 1.0F,
                new Vector3f(centre).sub(up).sub(side), 0.0F, 1.0F,
                this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_);
    }

    public static class Provider implements ParticleProvider<MCDEffectOption> {
        @Override
        public Particle m_6966_(MCDEffectOption option, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            // Passes every spawn argument through unchanged; the velocity from the spawn call
            // becomes the launch velocity.
            return new SoulDustParticle(level, x, y, z, xd, yd, zd, option);
        }
    }
}
