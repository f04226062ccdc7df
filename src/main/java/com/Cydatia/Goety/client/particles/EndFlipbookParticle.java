/*
 * Stationary, full-bright particle whose sprite steps one frame per tick through a loop of frames
 * images. The Provider factories fix the frame count, whether the quad is rolled upside down, and
 * whether it renders opaque. createParticle passes these to the constructor, which shows the first
 * frame at once. Each tick, the base class ages the particle, and then the next frame is chosen.
 */
package com.Cydatia.Goety.client.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Stationary particle that cycles through the frames of its sprite set as it
 * ages.
 */
public class EndFlipbookParticle extends TextureSheetParticle {
    private final SpriteSet sprites;
    private final int frames;
    /**
     * Selects the opaque render type instead of translucent.
     */
    private final boolean masked;

    protected EndFlipbookParticle(ClientLevel level, double x, double y, double z, SpriteSet sprites, int frames, boolean upsideDown, boolean masked) {
        super(level, x, y, z);
        this.sprites = sprites;
        this.frames = frames;
        this.masked = masked;
        this.xd = 0.0D;
        this.yd = 0.0D;
        this.zd = 0.0D;
        this.gravity = 0.0F;
        this.hasPhysics = false;
        this.lifetime = 20; // a 20-frame loop plays once, a 10-frame loop twice
        this.quadSize = 0.4F;
        if (upsideDown) {
            this.roll = (float) Math.PI;
            // Setting oRoll as well keeps the interpolated roll fixed at pi, so the flipped quad
            // does not spin in on its first frame.
            this.oRoll = (float) Math.PI;
        }
        // Picks the first frame before any tick, so the particle renders with a sprite from its
        // set from the start.
        this.updateFrame();
    }

    private void updateFrame() {
        if (this.sprites != null) {
            // age % frames loops the animation, and frames - 1 as the span maps the last loop
            // index to the last sprite; with a 10-sprite set, age 13 shows index 3.
            this.setSprite(this.sprites.get(this.age % this.frames, this.frames - 1));
        }
    }

    @Override
    public void tick() {
        // The base tick ages the particle and removes it at the lifetime before the frame is
        // chosen.
        super.tick();
        this.updateFrame();
    }

    @Override
    public ParticleRenderType getRenderType() {
        // Masked sprites draw opaque; the rest draw translucent.
        return this.masked ? ParticleRenderType.PARTICLE_SHEET_OPAQUE : ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    @Override
    protected int getLightColor(float partialTick) {
        // Full brightness regardless of light level
        return 0xF000F0;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        private final int frames;
        private final boolean upsideDown;
        private final boolean masked;

        /**
         * Private, so instances come only from the named factories below.
         */
        private Provider(SpriteSet sprites, int frames, boolean upsideDown, boolean masked) {
            this.sprites = sprites;
            this.frames = frames;
            this.upsideDown = upsideDown;
            this.masked = masked;
        }

        public static Provider Fire(SpriteSet sprites) {
            return new Provider(sprites, 10, false, false);
        }

        public static Provider FireUpsideDown(SpriteSet sprites) {
            // Same fire, rolled 180 degrees so it renders upside down
            return new Provider(sprites, 10, true, false);
        }

        public static Provider Orb(SpriteSet sprites) {
            // Orb plays 20 frames once per lifetime and uses the opaque render type.
            return new Provider(sprites, 20, false, true);
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new EndFlipbookParticle(level, x, y, z, this.sprites, this.frames, this.upsideDown, this.masked);
        }
    }
}
