/*
 * Faint lime-tinted glow that stays where it spawns and grows slowly over 40 ticks; HaloProvider
 * builds it with a sprite picked from its set and ignores any velocity passed in.
 */
package com.Cydatia.Goety.client.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;

public class EndGlowParticle extends TextureSheetParticle {
    private static final float START_SIZE = 0.6f;
    /**
     * Size grows linearly from START_SIZE to END_SIZE, reaching 0.675 at half life.
     */
    private static final float END_SIZE = 0.75f;

    protected EndGlowParticle(ClientLevel level, double x, double y, double z, SpriteSet sprites) {
        super(level, x, y, z);
        this.xd = 0.0D;
        this.yd = 0.0D;
        this.zd = 0.0D;
        this.gravity = 0.0F;
        this.hasPhysics = false;
        this.lifetime = 40; // 40 ticks
        this.quadSize = START_SIZE;
        this.setColor(0.69F, 0.94F, 0.0F);
        this.alpha = 0.4F; // faint
        // A single sprite is chosen once, so the glow does not animate.
        this.pickSprite(sprites);
    }

    @Override
    public float getQuadSize(float partialTick) {
        // Adding partialTick makes the growth smooth between ticks, and the clamp holds END_SIZE
        // once age reaches the lifetime.
        float t = Mth.clamp((this.age + partialTick) / this.lifetime, 0.0F, 1.0F);
        return Mth.lerp(t, START_SIZE, END_SIZE);
    }

    @Override
    public ParticleRenderType getRenderType() {
        // Translucent, so the 0.4 alpha blends with what lies behind the glow.
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    @Override
    protected int getLightColor(float partialTick) {
        // Full brightness regardless of light level
        return 0xF000F0;
    }

    public static class HaloProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public HaloProvider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new EndGlowParticle(level, x, y, z, this.sprites);
        }
    }
}
