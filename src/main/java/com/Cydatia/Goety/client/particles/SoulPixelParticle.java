/*
 * Moves and draws short-lived soul pixels in one of three modes, with the mode fixed by the
 * provider. Each tick adds mode-specific vertical acceleration, applies drag, moves, and refreshes
 * colour and alpha from life progress p = age / lifetime. Rendering builds a single quad: SPARK
 * gets a camera-aligned square, while FLASH and STREAK get a strip trailing behind the position
 * along the velocity, sized by p and, for STREAK, by speed. Vertices are written through
 * SoulLeaderParticle.quad in its untextured mode.
 */
package com.Cydatia.Goety.client.particles;

import com.Cydatia.Goety.client.render.ModRenderType;
import com.Cydatia.Goety.utils.ColorUtil;
import com.Cydatia.Goety.utils.ParticleUtil;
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
 * Soul pixels. SPARK draws a camera-facing square; FLASH and STREAK draw quads
 * stretched along their velocity.
 */
public class SoulPixelParticle extends Particle {
    public enum Mode { FLASH, SPARK, STREAK }

    /**
     * Seconds per tick, used only to turn the drag rates into a per-tick damping factor.
     */
    private static final float DT = 0.05F;

    private final Mode mode;
    private final float width;
    /**
     * The option values change meaning by mode. FLASH uses a, b and c as red, green and blue.
     * SPARK and STREAK take their hue from a, and SPARK also uses b for brightness and c as
     * per-tick vertical acceleration.
     */
    private final float valueA, valueB, valueC;
    private final float[] hue;
    private final boolean necro;

    /** Flash brightness curve over life. */
    private static final float[] FLASH_RGB = {10.0F, 9.82F, 9.43F, 8.75F, 8.02F, 7.08F, 6.09F, 5.26F, 4.39F, 3.67F, 3.24F, 3.01F, 3.0F, 3.0F, 3.0F, 3.0F, 3.0F};
    /** Flash alpha curve over life. */
    private static final float[] FLASH_A = {1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.91F, 0.69F, 0.36F, 0.12F, 0.00F};

    private static final float GRAVITY_150 = -0.00375F;
    private static final float BASE_LENGTH = 0.07F;

    protected SoulPixelParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd,
                                MCDEffectOption option, Mode mode) {
        super(level, x, y, z);
        this.mode = mode;
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
        this.width = option.size;
        // Floored at 1 so p never divides by zero.
        this.f_107225_ = Math.max(option.life, 1);
        this.valueA = option.a;
        this.valueB = option.b;
        this.valueC = option.c;
        this.necro = option.alternate;
        this.hue = necro ? NecroVFXPalette.greenHue(option.a) : new float[]{0F, option.a, 1F};

        this.f_107219_ = false;
        this.f_172258_ = 1.0F;
        this.f_107226_ = 0.0F;
        updateColor(0.0F);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ModRenderType.PARTICLE_SOUL;
    }

    @Override
    public boolean shouldCull() {
        // Only SPARK opts into culling.
        return this.mode == Mode.SPARK;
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
        // The age was just incremented, so p runs from 1/lifetime up to 1.
        float p = (float) this.f_107224_ / (float) this.f_107225_;

        double drag;
        switch (mode) {
            case FLASH, STREAK -> {
                // FLASH and STREAK fall by 0.00375 per tick with drag 12, giving a damping factor
                // of 1 / (1 + 12 × 0.05) = 0.625 per tick.
                this.f_107216_ += GRAVITY_150;
                drag = 12.0;
            }
            default -> {
                this.f_107216_ += this.valueC;
                // SPARK drag starts at 10 (a factor of 0.667 per tick) and eases to 0 at p = 0.6.
                // After that the spark coasts under valueC alone.
                drag = 10.0 * Math.max(0.0F, 1.0F - p / 0.6F);
            }
        }
        // Damping is applied after the acceleration, so this tick's gravity is damped too.
        double d = 1.0 / (1.0 + drag * DT);
        this.f_107215_ *= d;
        this.f_107216_ *= d;
        this.f_107217_ *= d;
        this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);

        updateColor(p);
    }

    private void updateColor(float p) {
        switch (mode) {
            case FLASH -> {
                // The intensity curve scales the raw FLASH colour, and alpha follows its own
                // curve.
                float I = ColorUtil.sample(FLASH_RGB, p);
                ParticleUtil.setHdrColor(this, I * valueA, I * valueB, I * valueC);
                this.f_107230_ = ColorUtil.sample(FLASH_A, p);
            }
            case STREAK -> {
                // STREAK shares the soul leader's blue brightness curve, applied to all three hue
                // channels.
                float b = ColorUtil.sample(SoulLeaderParticle.SOUL_BLUE_SHADER, p);
                ParticleUtil.setHdrColor(this, b * hue[0], b * hue[1], b * hue[2]);
                this.f_107230_ = 1.0F;
            }
            default -> {
                // SPARK brightness is b × 100; for example, b = 0.05 gives 5.
                float brightness = valueB * 100.0F;
                ParticleUtil.setHdrColor(this, brightness * hue[0], brightness * hue[1], brightness * hue[2]);
                // 1 - smoothstep(p)
                this.f_107230_ = 1.0F - p * p * (3.0F - 2.0F * p);
            }
        }
    }

    @Override
    public void m_5744_(VertexConsumer consumer, Camera camera, float partialTicks) {
        Vec3 camPos = camera.m_90583_();
        Vector3f cameraSpacePos = new Vector3f(
                (float) (Mth.m_14139_(partialTicks, this.f_107209_, this.f_107212_) - camPos.f_82479_),
                (float) (Mth.m_14139_(partialTicks, this.f_107210_, this.f_107213_) - camPos.f_82480_),
                (float) (Mth.m_14139_(partialTicks, this.f_107211_, this.f_107214_) - camPos.f_82481_));
        // Uses the interpolated age so the size changes smoothly between ticks, clamped to 0..1.
        float p = Mth.m_14036_(((this.f_107224_ - 1) + partialTicks) / (float) this.f_107225_, 0.0F, 1.0F);

        Vector3f up, side;
        float halfWidth, length;
        if (mode == Mode.SPARK) {
            // camera-facing square
            Quaternionf rot = camera.m_253121_();
            // For SPARK the square is width wide and width tall, hanging below the position along
            // the camera's up vector.
            up = new Vector3f(0.0F, 1.0F, 0.0F).rotate(rot);
            side = new Vector3f(1.0F, 0.0F, 0.0F).rotate(rot);
            halfWidth = width * 0.5F;
            length = width;
        } else {
            Vector3f velocity = new Vector3f((float) this.f_107215_, (float) this.f_107216_, (float) this.f_107217_);
            float speed = velocity.length();
            if (speed < 1.0e-5F) {
                up = new Vector3f(0.0F, 1.0F, 0.0F);
            } else {
                up = velocity.div(speed);
            }
            // The side vector is built across the velocity and the view direction, so the strip
            // faces the camera. It falls back to the camera's m_252775_ vector when the two are
            // parallel.
            side = up.cross(new Vector3f(cameraSpacePos).negate(), new Vector3f());
            if (side.lengthSquared() < 1.0e-10F) {
                side.set(camera.m_252775_());
            }
            side.normalize();

            // Height is speed × 2000, so STREAK's vfactor is clamp(speed / 5). A speed of 2.5 per
            // tick gives 0.5, which makes the width factor 1 and multiplies the length by 10.5.
            float height = speed * 2000.0F;
            float bulge = Mth.m_14179_(p, 1.0F, 0.4F); // narrows over life
            switch (mode) {
                case STREAK -> {
                    float vfactor = Mth.m_14036_(height / 10000.0F, 0.0F, 1.0F);
                    halfWidth = width * bulge * Mth.m_14179_(vfactor, 0.5F, 1.5F) * 0.5F;
                    // The base length shrinks from 6 × 0.07 = 0.42 at birth to 0.8 × 0.07 = 0.056
                    // at death.
                    length = BASE_LENGTH * Mth.m_14179_(p, 6.0F, 0.8F) * Mth.m_14179_(vfactor, 1.0F, 20.0F);
                }
                default -> {
                    halfWidth = width * bulge * 0.5F;
                    length = BASE_LENGTH * Mth.m_14179_(p, 6.0F, 0.8F);
                }
            }
        }
        // Skips strips too short to see, such as FLASH or SPARK at a size near zero.
        if (length < 1.0e-4F) return;

        Vector3f head = cameraSpacePos;
        // The tail lies behind the head, opposite the motion, so the strip trails the pixel.
        Vector3f tail = new Vector3f(up).mul(-length).add(cameraSpacePos);
        Vector3f sw = side.mul(halfWidth);

        SoulLeaderParticle.quad(consumer, SoulLeaderParticle.MODE_UNTEXTURED,
                new Vector3f(head).sub(sw), 0.0F, 0.0F,
                new Vector3f(head).add(sw), 1.0F, 0.0F,
                new Vector3f(tail).add(sw), 1.0F, 1.0F,
                new Vector3f(tail).sub(sw), 0.0F, 1.0F,
                f_107227_, f_107228_, f_107229_, f_107230_);
    }

    public static class Provider implements ParticleProvider<MCDEffectOption> {
        private final Mode mode;

        public Provider(Mode mode) {
            this.mode = mode;
        }

        @Override
        public Particle m_6966_(MCDEffectOption type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new SoulPixelParticle(level, x, y, z, xd, yd, zd, type, mode);
        }
    }

    public static class FlashProvider extends Provider {
        public FlashProvider() {
            super(Mode.FLASH);
        }
    }

    public static class SparkProvider extends Provider {
        public SparkProvider() {
            super(Mode.SPARK);
        }
    }
}
