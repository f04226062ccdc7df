package com.Cydatia.Goety.client.particles;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.world.phys.Vec3;

/**
 * The staged emitter of {@link SoulSummonVFX}: the option's {@code life} carries the {@link SoulSummonVFX.Emitter}
 * ordinal, {@code a} the heading and {@code alternate} the colour flag. It lives the emitter's lifetime, drives
 * {@link SoulSummonVFX#emitterTick} once a tick and draws nothing itself.
 */
public class SoulEmitterParticle extends Particle {
    private final SoulSummonVFX.Emitter emitter;
    private final float heading;
    private final boolean alternate;
    /** The lava remainder emitterTick returned, passed back on the next tick. */
    private float remainder;

    protected SoulEmitterParticle(ClientLevel level, double x, double y, double z, MCDEffectOption option) {
        super(level, x, y, z);
        this.emitter = SoulSummonVFX.Emitter.values()[option.life];
        this.heading = option.a;
        this.alternate = option.alternate;
        this.f_107225_ = this.emitter.lifetime;
        this.f_107219_ = false;
        this.f_107226_ = 0.0F;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107434_;
    }

    @Override
    public void m_5989_() {
        // emitterTick sees ages 0 to lifetime - 1, one call each.
        this.remainder = SoulSummonVFX.emitterTick(this.f_107208_, new Vec3(this.f_107212_, this.f_107213_, this.f_107214_),
                this.heading, this.emitter, this.f_107224_, this.remainder, this.alternate);
        if (++this.f_107224_ >= this.f_107225_) {
            this.m_107274_();
        }
    }

    @Override
    public void m_5744_(VertexConsumer consumer, Camera camera, float partialTicks) {
    }

    public static class Provider implements ParticleProvider<MCDEffectOption> {
        @Override
        public Particle m_6966_(MCDEffectOption option, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new SoulEmitterParticle(level, x, y, z, option);
        }
    }
}
