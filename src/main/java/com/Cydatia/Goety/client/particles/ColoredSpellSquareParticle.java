package com.Cydatia.Goety.client.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.util.Mth;

/**
 * Coloured spell particle with an optional flame mode that replaces the base class motion, size
 * and colour.
 */
public class ColoredSpellSquareParticle extends TextureSheetParticle {

    // Flame motion model (fixed step): lift and curl forces build the
    // velocity while a drag curve over the particle's life bleeds it off.
    private static final float ACCEL = 2.5e-5F;
    private static final float DT = 0.05F;
    /**
     * Sampled by life fraction. The values rise from 0 to 1, so drag is absent at spawn and
     * strongest at death.
     */
    private static final float[] DRAG_CURVE = {
            0f, 0.146f, 0.283f, 0.406f, 0.508f, 0.586f, 0.634f, 0.672f,
            0.707f, 0.740f, 0.770f, 0.798f, 0.824f, 0.848f, 0.869f, 0.889f,
            0.907f, 0.923f, 0.937f, 0.949f, 0.960f, 0.969f, 0.977f, 0.984f,
            0.989f, 0.993f, 0.997f, 0.999f, 1f
    };
    private static final float DRAG = 2.0F;
    private static final float CURL = 500.0F;
    private static final float CURL_FREQ = 2.5F;

    // Flame mode: custom motion, plus size and colour driven by the life
    // fraction.
    private final boolean flame;
    private final float baseSize;
    private final float baseR, baseG, baseB;

    // Per-particle upward force and curl-noise offset for the flame path.
    private final float lift;
    private final float seed;
    private final SpriteSet sprites;

    /** Non-flame particle. */
    public ColoredSpellSquareParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd,
                                      float size, float red, float green, float blue, int life, SpriteSet sprites) {
        this(level, x, y, z, xd, yd, zd, size, red, green, blue, life, false, sprites);
    }

    /** {@code flame == true} switches to the flame motion, size and colour
     *  curves. */
    public ColoredSpellSquareParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd,
                                      float size, float red, float green, float blue, int life, boolean flame, SpriteSet sprites) {
        super(level, x, y, z, xd, yd, zd);
        this.sprites = sprites;
        this.rCol = red;
        this.gCol = green;
        this.bCol = blue;
        this.hasPhysics = false;
        this.quadSize = size;
        this.lifetime = life;
        this.flame = flame;
        this.baseSize = size;
        this.baseR = red;
        this.baseG = green;
        this.baseB = blue;
        // lift falls in 200..600 and seed in 0..100.
        this.lift = 200.0F + this.random.nextFloat() * 400.0F;
        this.seed = this.random.nextFloat() * 100.0F;
        if (flame) {
            // Use the caller's velocity as is, without the base class's
            // randomisation.
            this.xd = xd; this.yd = yd; this.zd = zd;
            this.friction = 1.0F;
            this.gravity = 0.0F;
            // Sets the spawn-time look before the first frame: size 0 and the hottest colour (heat
            // 100).
            updateFlame(0.0F);
        }
        this.setSpriteFromAge(sprites);
    }

    @Override
    public int getLightColor(float pPartialTick) { return 15728880; }

    public ParticleRenderType getRenderType() { return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT; }

    @Override
    public void tick() {
        if (this.flame) {
            tickFlame();
        } else {
            super.tick();
        }
        this.setSpriteFromAge(this.sprites);
    }

    private void tickFlame() {
        // The previous position is stored before moving so rendering can interpolate between
        // ticks.
        this.xo = this.x; this.yo = this.y; this.zo = this.z;
        // age is incremented after the comparison, so the particle is removed on the tick that
        // finds age already at lifetime.
        if (this.age++ >= this.lifetime) { this.remove(); return; }
        float t = Mth.clamp((float) this.age / this.lifetime, 0.0F, 1.0F);

        // Lift ramps in over the first 70% of life; the curl force swells
        // and fades over the whole life.
        double ay = this.lift * Math.min(1.0F, t / 0.7F);
        // The curl force is 0 at t = 0 and t = 1 and reaches CURL at t = 0.5.
        double curl = CURL * (1.0F - Mth.cos((float) Math.PI * 2 * t)) * 0.5F;
        double px = x * CURL_FREQ + this.seed;
        double py = y * CURL_FREQ + this.seed * 0.7F;
        double pz = z * CURL_FREQ + this.seed * 1.3F;

        this.xd += (curl * Math.sin(py) * Math.cos(pz * 1.3)) * ACCEL;
        this.yd += (ay + curl * Math.sin(pz) * Math.cos(px * 1.3)) * ACCEL;
        this.zd += (curl * Math.sin(px) * Math.cos(py * 1.3)) * ACCEL;
        // Implicit drag: at end of life the curve is 1, so velocity is multiplied by 1 / (1 + 2 *
        // 0.05) ≈ 0.91 per tick. At spawn it is unchanged.
        double inv = 1.0D / (1.0D + DRAG * sample(DRAG_CURVE, t) * DT);
        this.xd *= inv;
        this.yd *= inv;
        this.zd *= inv;
        this.move(this.xd, this.yd, this.zd);

        updateFlame(t);
    }

    private void updateFlame(float t) {
        // Scale grows 0 to 1 over the first 10% of life, holds, then falls to 0 at t = 1 along a
        // power-2.3 curve. The max below keeps it from going negative.
        float scale = t < 0.1F ? t / 0.1F
                : t < 0.7F ? 1.0F
                : 1.0F - (float) Math.pow((t - 0.7F) / 0.3F, 2.3F);
        this.quadSize = this.baseSize * Math.max(scale, 0.0F);

        // Heat falls from 100 to 1 over the life; tonemapping turns it into
        // the displayed colour.
        float heat = 1.0F + 99.0F * (Mth.cos((float) Math.PI * t) + 1.0F) * 0.5F;
        this.rCol = tonemap(this.baseR * heat);
        this.gCol = tonemap(this.baseG * heat);
        this.bCol = tonemap(this.baseB * heat);
    }

    /** Reinhard compression into [0, 1). */
    private static float tonemap(float v) {
        // Example: 1 maps to 0.5 and 100 maps to about 0.99, so high heat saturates toward full
        // colour.
        return v / (1.0F + v);
    }

    /** Piecewise-linear sample of a 0..1 curve at normalized t. */
    private static float sample(float[] curve, float t) {
        float x = t * (curve.length - 1);
        // The clamp keeps t = 1 on the last segment. With 29 entries, x = 28 gives i = 27 and
        // fraction 1, so the index never runs past the end.
        int i = Math.min((int) x, curve.length - 2);
        return Mth.lerp(x - i, curve[i], curve[i + 1]);
    }

    public static class Provider implements ParticleProvider<ColoredSpellSquareParticleOption> {
        private final SpriteSet sprite;
        public Provider(SpriteSet sprite) { this.sprite = sprite; }
        @Override
        public Particle createParticle(ColoredSpellSquareParticleOption opt, ClientLevel level,
                                       double x, double y, double z,
                                       double xd, double yd, double zd) {
            return new ColoredSpellSquareParticle(level, x, y, z, xd, yd, zd,
                    opt.size, opt.r, opt.g, opt.b, opt.life, opt.flame, this.sprite);
        }
    }
}
