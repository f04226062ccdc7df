/*
 * Simulates and draws a client-side soul particle: a camera-facing leader card driven by a vortex
 * force and drag, followed by a ribbon trail through its recent positions. The constructor picks
 * per-behaviour constants (card length, sub-steps, vortex strength, drag) from the Behaviour bound
 * by the Provider and from the option's size, life, colour and centre offset. Each tick integrates
 * the motion in sub-steps, pushes every sub-step position into a newest-first history with
 * pushPoint, then refreshes the leader colour with updateColor. Rendering reads that history using
 * time stamps on the same tick scale as the age, so the trail can keep shrinking for a few ticks
 * after the soul stops moving.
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

import org.joml.Vector3f;

public class SoulLeaderCCParticle extends Particle {
    /**
     * Written into every vertex by quad through m_7120_ (with 0 beside it), so the render type can
     * tell leader cards from trail segments.
     */
    public static final int MODE_LEADER = 0;
    public static final int MODE_TRAIL = 1;

    /**
     * SUMMON is what the no-argument Provider builds; ORBIT and BURST get a longer card, three
     * sub-steps per tick and a vortex held at full strength.
     */
    public enum Behaviour {SUMMON, ORBIT, BURST}

    private final Behaviour behaviour;

    /** One simulation tick, in seconds. */
    private static final float TICK = 0.05f;
    /** The ribbon trails the leader this many ticks. */
    private static final int TRAIL_TICKS = 8;
    /** Half the ribbon's width, in blocks. */
    private static final float TRAIL_HALF_WIDTH = 0.15f;
    /** Sub-steps per tick for the ORBIT and BURST motion. */
    private static final int MAX_SUBSTEPS = 3;
    /** Number of recorded trail points. */
    private static final int MAX_POINTS = 30;

    /** Physics sub-steps per tick. */
    private final int substeps;
    /** Tangential acceleration around the centre. */
    private final float vortex;
    /** Air-drag coefficient (per second). */
    private final float drag;
    /** HDR brightness curve over the soul's life. */
    public static final float[] SOUL_GREEN_SHADER = {
            800.0f, 748.13f, 616.85f, 442.67f, 262.1f, 111.66f, 27.84f, 18.41f,
            14.42f, 10.93f, 6.94f, 2.95f, 2.0f, 2.0f, 2.0f, 2.0f, 2.0f
    };
    /**
     * Brightness multiplier over a BURST soul's life, sampled at progress p in updateColor; it
     * falls from 20 at spawn to 1 at the end.
     */
    private static final float[] BURST_I = {
            20.0f, 19.81f, 19.17f, 18.29f, 16.99f, 15.63f, 13.90f, 12.29f,
            10.38f, 8.71f, 7.10f, 5.37f, 4.01f, 2.71f, 1.83f, 1.19f, 1.0f
    };
    /**
     * Multiplier on BURST drag sampled at progress p: 1 for most of the life, then dropping to 0,
     * so drag vanishes near the end.
     */
    private static final float[] BURST_DRAG = {
            1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f,
            1.0f, 1.0f, 1.0f, 1.0f, 0.984f, 0.9f, 0.724f, 0.432f, 0.0f
    };

    /**
     * Swirl centre: the spawn point shifted by the option's x/z offset, with y kept at spawn
     * height; the vortex push itself only acts in x and z.
     */
    private final double cx;
    private final double cy;
    private final double cz;
    /** Base colour (r, g, b) from the option. */
    private final float[] hue;
    private final float width;
    private final float length;
    /** Ticks the soul itself moves; the trail lingers a little longer. */
    private final int soulLife;
    /**
     * Phase offset for the BURST turbulence sines, so BURST particles spawned together do not
     * trace the same field.
     */
    private final float seed;
    /**
     * Newest-first position history: index 0 is the latest point, and pushPoint shifts older
     * entries up by one, dropping the oldest once MAX_POINTS are held.
     */
    private final double[] hX = new double[MAX_POINTS];
    private final double[] hY = new double[MAX_POINTS];
    private final double[] hZ = new double[MAX_POINTS];
    /** Tick time at which each trail point was recorded. */
    private final float[] hT = new float[MAX_POINTS];
    /**
     * Count of valid history entries, at most MAX_POINTS.
     */
    private int hCount;

    protected SoulLeaderCCParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SoulLeaderCCParticleOption option, Behaviour behaviour) {
        super(level, x, y, z);
        this.behaviour = behaviour;
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
        this.cx = x + option.cx;
        this.cy = y;
        this.cz = z + option.cz;
        ColorUtil color = new ColorUtil(option.color);
        this.hue = new float[]{ color.red, color.green, color.blue };
        this.width = option.size;
        // A life of zero or less becomes 1, which keeps p = age / soulLife finite; with life 20
        // the lifetime set below is 20 + 9 + 1 = 30 ticks.
        this.soulLife = Math.max(option.life, 1);
        // Keep the particle a few ticks past the soul so the trail can run out behind it.
        this.f_107225_ = soulLife + (TRAIL_TICKS + 1) + 1;

        this.seed = this.f_107223_.m_188501_() * 100.0f;
        switch (behaviour) {
            case ORBIT -> {
                this.length = option.size * (8.0f / 5.5f);
                this.substeps = MAX_SUBSTEPS;
                // ORBIT vortex is 900 plus 100 times a random draw; with the implicit drag step
                // the tangential speed tends toward vortex / drag, e.g. 950 / 20 = 47.5 blocks per
                // second.
                this.vortex = (90000.0f + this.f_107223_.m_188501_() * 10000.0f) / 100.0f;
                this.drag = 20.0f;
            }
            case BURST -> {
                this.length = option.size * (8.0f / 5.5f);
                this.substeps = MAX_SUBSTEPS;
                // BURST vortex is 40 times a random draw minus 20, so it can spin either way and
                // is much weaker than ORBIT; drag is 3 plus a draw.
                this.vortex = ((this.f_107223_.m_188501_() * 4000.0f) - 2000.0f) / 100.0f;
                this.drag = 3.0f + this.f_107223_.m_188501_();
            }
            default -> {
                this.length = option.size;
                this.substeps = 1;
                // SUMMON uses a fixed vortex and drag, both scaled by (1 - p) in m_5989_ so they
                // fade to zero over the soul's life.
                this.vortex = 115.47f;
                this.drag = 4.0f;
            }
        }

        this.f_107219_ = false;
        this.f_172258_ = 1.0f;
        this.f_107226_ = 0.0f;
        // Seeds the history with the spawn position at time 0, so the trail has an anchor before
        // the first tick runs.
        this.pushPoint(0);
        // Sets the colour for p = 0 so the first frames drawn before any tick already have it.
        this.updateColor(0.0f);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ModRenderType.PARTICLE_SOUL;
    }

    @Override
    public boolean shouldCull() {
        return false;
    }

    /**
     * Whether the soul still moves and draws its leader card; afterwards only
     * the trail remains until the particle is removed.
     */
    private boolean soulAlive() {
        // The age is incremented at the top of m_5989_, so with life 20 the soul moves on ticks
        // where the new age is 1 to 20 and only the trail is drawn for ages 21 to 30.
        return this.f_107224_ <= soulLife;
    }

    @Override
    public void m_5989_() {
        // Saves the current position as the previous one; m_5744_ interpolates between the two
        // with partialTicks.
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        // Compares the age before incrementing: with a lifetime of 30 the particle is removed on
        // the tick that starts at age 30.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
            return;
        }
        if (!this.soulAlive()) {
            return;
        }
        // Progress through the soul's moving life, e.g. age 5 of life 20 gives 0.25; it reaches
        // exactly 1 on the last moving tick.
        final float p = (float) this.f_107224_ / this.soulLife;
        // SUMMON takes one 0.05 s step per tick; ORBIT and BURST take three steps of about 0.0167
        // s.
        final float dt = TICK / this.substeps;
        // Integrate in blocks per second; the motion fields hold blocks per tick.
        final double U = 20.0;
        double vx = this.f_107215_ * U;
        double vy = this.f_107216_ * U;
        double vz = this.f_107217_ * U;
        // Each sub-step records a point stamped at its end time: at age 3 with three sub-steps the
        // stamps are 2.333, 2.667 and 3.0.
        for (int s = 1; s <= this.substeps; s++) {
            double ax = 0.0, ay = 0.0, az = 0.0;
            // 1) tangential vortex about the spawn centre.
            // ORBIT / BURST hold it full through the life, SUMMON fades it with a random sign.
            final double tangent = switch (this.behaviour) {
                case ORBIT, BURST -> this.vortex;
                // SUMMON draws a new sign every tick, so the swirl direction jitters instead of
                // circling steadily.
                default -> (this.f_107223_.m_188499_() ? 1.0 : -1.0) * this.vortex * (1.0f - p);
            };
            final double dx = this.cx - this.f_107212_;
            final double dy = this.cy - this.f_107213_;
            final double dz = this.cz - this.f_107214_;
            final double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
            // At the centre itself the tangent direction is undefined, so no vortex push is added
            // there.
            if (len > 1e-5) {
                ax += -dz / len * tangent;
                az += dx / len * tangent;
            }
            // 2) sustained curl-noise-like turbulence (BURST: full to the end).
            final double dragNow;
            if (this.behaviour == Behaviour.BURST) {
                // Sine-cosine field of amplitude 15 driven by position and seed; the extra 2.0 on
                // y gives the burst a steady upward lean.
                final double f = 0.6, amp = 15.0;
                ax += amp * Math.sin(this.f_107213_ * f + this.seed) * Math.cos(this.f_107214_ * f * 1.3);
                ay += amp * Math.sin(this.f_107214_ * f + this.seed * 0.7) * Math.cos(this.f_107212_ * f * 1.3) + 2.0;
                az += amp * Math.sin(this.f_107212_ * f + this.seed * 1.3) * Math.cos(this.f_107213_ * f * 1.3);
                dragNow = this.drag * ColorUtil.sample(BURST_DRAG, p);
            } else if (this.behaviour == Behaviour.ORBIT) {
                dragNow = this.drag;
            } else {
                // SUMMON drag fades to zero by the end of the soul's life.
                dragNow = this.drag * (1.0f - p);
            }
            // 3) implicit drag step, stable for any drag value.
            final double damp = 1.0 / (1.0 + dragNow * dt);
            vx = (vx + ax * dt) * damp;
            vy = (vy + ay * dt) * damp;
            vz = (vz + az * dt) * damp;
            this.m_107264_(this.f_107212_ + vx * dt, this.f_107213_ + vy * dt, this.f_107214_ + vz * dt);
            // time stamp of this sub-step's end, in ticks
            this.pushPoint((float) (this.f_107224_ - 1) + (float) s / this.substeps);
        }
        // Converts back to blocks per tick for the motion fields, which renderLeader also reads.
        this.f_107215_ = vx / U;
        this.f_107216_ = vy / U;
        this.f_107217_ = vz / U;
        this.updateColor(p);
    }

    private void pushPoint(float time) {
        // Copies at most MAX_POINTS - 1 entries one slot up, so when the history is full the
        // oldest entry is overwritten rather than read out of bounds.
        int n = Math.min(this.hCount, this.hX.length - 1);
        System.arraycopy(this.hX, 0, this.hX, 1, n);
        System.arraycopy(this.hY, 0, this.hY, 1, n);
        System.arraycopy(this.hZ, 0, this.hZ, 1, n);
        System.arraycopy(this.hT, 0, this.hT, 1, n);
        this.hX[0] = this.f_107212_;
        this.hY[0] = this.f_107213_;
        this.hZ[0] = this.f_107214_;
        this.hT[0] = time;
        this.hCount = n + 1;
    }

    /**
     * Sets the leader's colour and alpha for life progress p (0..1).
     */
    private void updateColor(final float p) {
        // Smoothstep fade from 1 to 0: p = 0.5 gives 0.5 and p = 1 gives 0; only ORBIT and BURST
        // use it as alpha, SUMMON keeps alpha 1.
        final float fade = 1.0F - p * p * (3.0F - (2.0F * p));
        switch (this.behaviour) {
            case ORBIT -> {
                // ORBIT uses the option colour unscaled, without the HDR path used by the other
                // two behaviours.
                this.m_107253_(this.hue[0], this.hue[1], this.hue[2]);
                this.f_107230_ = fade;
            }
            case BURST -> {
                float i = ColorUtil.sample(BURST_I, p);

                ParticleUtil.setHdrColor(this, this.hue[0] * i, this.hue[1] * i, this.hue[2] * i);
                this.f_107230_ = fade;
            }
            default -> {
                // SUMMON brightness follows SOUL_GREEN_SHADER, a very high multiplier at spawn
                // that decays to 2.
                float i = ColorUtil.sample(SOUL_GREEN_SHADER, p);

                ParticleUtil.setHdrColor(this, this.hue[0] * i, this.hue[1] * i, this.hue[2] * i);
                this.f_107230_ = 1.0F;
            }
        }
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks) {
        final Vec3 cam = camera.m_90583_();

        // Age in ticks at this frame, on the same scale as the trail time stamps.
        final float renderTime = (float) (this.f_107224_ - 1) + partialTicks;

        final boolean alive = soulAlive();
        // Head position at this frame, interpolated between the previous and current position and
        // made relative to the camera, as are all points drawn below.
        Vector3f head = new Vector3f(
                (float) (Mth.m_14139_(partialTicks, this.f_107209_, this.f_107212_) - cam.f_82479_),
                (float) (Mth.m_14139_(partialTicks, this.f_107210_, this.f_107213_) - cam.f_82480_),
                (float) (Mth.m_14139_(partialTicks, this.f_107211_, this.f_107214_) - cam.f_82481_));

        this.renderTrail(buffer, camera, cam, head, alive, renderTime);

        if (alive) {
            this.renderLeader(buffer, camera, head);
        }
    }

    /** Draws the ribbon through the recorded points, cut off TRAIL_TICKS behind the head. */
    private void renderTrail(VertexConsumer buffer, Camera camera, Vec3 cam, Vector3f head, boolean alive, float renderTime) {
        // One slot for the head and one for the cut-off point beyond the MAX_POINTS recorded ones.
        Vector3f[] pts = new Vector3f[MAX_POINTS + 2];
        float[] ages = new float[pts.length]; // age of each point in ticks
        int n = 0;

        // While the soul is alive the interpolated head is the newest point, at age 0.
        if (alive) {
            pts[n] = head;
            ages[n++] = 0.0f;
        }
        for (int k = 0; k < this.hCount && n < pts.length; k++) {
            final float a = renderTime - this.hT[k];

            // While alive, recorded points newer than this frame (e.g. stamp 3.0 at render time
            // 2.5) are skipped because the head stands in for them; after death they are kept with
            // age clamped to 0.
            if (a <= 0 && alive) {
                continue;
            }
            Vector3f p = new Vector3f(
                    (float) (this.hX[k] - cam.f_82479_),
                    (float) (this.hY[k] - cam.f_82480_),
                    (float) (this.hZ[k] - cam.f_82481_));

            // The first point older than TRAIL_TICKS is replaced by a point lerped to exactly that
            // age: previous age 7 and this age 9 give t = (8 - 7) / (9 - 7) = 0.5.
            if (a >= TRAIL_TICKS) {
                if (n > 0) {
                    float t = (TRAIL_TICKS - ages[n - 1]) / Math.max(a - ages[n - 1], 1e-4f);
                    pts[n] = new Vector3f(pts[n - 1]).lerp(p, Mth.m_14036_(t, 0.0f, 1.0f));
                    ages[n++] = TRAIL_TICKS;
                }
                break;
            }
            pts[n] = p;
            ages[n++] = Math.max(a, 0.0f);
        }
        // With fewer than two points, e.g. every point already older than TRAIL_TICKS after death,
        // nothing is drawn.
        if (n < 2) {
            return;
        }
        // Cumulative arc length, normalised to 0..1 below, becomes the texture u along the ribbon,
        // with the newest point at 0.
        final float[] u = new float[n];
        float total = 0.0f;

        for (int i = 1; i < n; i++) {
            total += pts[i].distance(pts[i - 1]);
            u[i] = total;
        }
        if (total < 1e-4f) {
            return;
        }
        for (int i = 1; i < n; i++) {
            u[i] /= total;
        }
        // Side = tangent × view-dir, from a per-point central-difference
        // tangent rather than one ribbon-wide frame.
        final Vector3f[] sides = new Vector3f[n];

        for (int i = 0; i < n; i++) {
            // Central difference of the neighbours, one-sided at both ends; crossing it with the
            // point's negated camera-relative position gives a side perpendicular to both the
            // ribbon and the view ray.
            Vector3f tangent = new Vector3f(pts[Math.max(i - 1, 0)]).sub(pts[Math.min(i + 1, n - 1)]);
            Vector3f side = tangent.cross(new Vector3f(pts[i]).negate(), new Vector3f());

            if (side.lengthSquared() < 1e-10f) {
                // When the tangent is zero or lies along the view ray, the previous point's side
                // is reused, or camera m_252775_ for the first point.
                side = i > 0 ? new Vector3f(sides[i - 1]) : new Vector3f(camera.m_252775_());
            }
            // A half width of 0.15 makes the ribbon 0.3 blocks wide.
            sides[i] = side.normalize().mul(TRAIL_HALF_WIDTH);
        }
        for (int i = 0; i < n - 1; i++) {
            // Zero-length segments are skipped; their sides could not form a proper quad.
            if (pts[i].distanceSquared(pts[i + 1]) < 1e-8f) {
                continue;
            }
            // v runs 0 on the plus side and 1 on the minus side; the trail uses the raw hue at
            // alpha 1, not the leader's scaled colour.
            quad(buffer, MODE_TRAIL,
                    new Vector3f(pts[i]).add(sides[i]), u[i], 0.0f,
                    new Vector3f(pts[i + 1]).add(sides[i + 1]), u[i + 1], 0.0f,
                    new Vector3f(pts[i + 1]).sub(sides[i + 1]), u[i + 1], 1.0f,
                    new Vector3f(pts[i]).sub(sides[i]), u[i], 1.0f,
                    this.hue[0], this.hue[1], this.hue[2], 1.0f);
        }
    }

    /**
     * The MODE_LEADER card: a camera-facing quad stretched along the
     * instantaneous velocity.
     */
    private void renderLeader(VertexConsumer buffer, Camera camera, Vector3f c) {
        // Motion is in blocks per tick here; when nearly stationary the card falls back to
        // pointing along world up.
        Vector3f axis = new Vector3f((float) this.f_107215_, (float) this.f_107216_, (float) this.f_107217_);
        float speed = axis.length();

        if (speed < 1e-4f) {
            axis.set(0.0f, 1.0f, 0.0f);
        } else {
            axis.div(speed);
        }
        // Perpendicular to both the velocity and the ray from the card to the camera, so the card
        // faces the viewer while stretched along its motion.
        Vector3f side = axis.cross(new Vector3f(c).negate(), new Vector3f());

        if (side.lengthSquared() < 1e-10f) {
            side.set(camera.m_252775_());
        }
        side.normalize();

        float halfW = this.width * 0.5f;
        float halfL;
        if (this.behaviour == Behaviour.SUMMON) {
            // SUMMON: the card stretches with speed.
            halfL = this.length * Mth.m_14179_(Mth.m_14036_(speed / 3.0f, 0.0f, 1.0f), 1.5f, 2.0f) * 0.5f;
        } else {
            // ORBIT and BURST use a fixed length of size × 8 / 5.5.
            halfL = this.length * 0.5f;
        }
        Vector3f top = new Vector3f(axis).mul(halfL).add(c);
        Vector3f bottom = new Vector3f(axis).mul(-halfL).add(c);
        Vector3f sw = new Vector3f(side).mul(halfW);

        // UVs cover the full 0..1 square across the card; colour and alpha come from the fields
        // set by updateColor.
        quad(buffer, MODE_LEADER,
                new Vector3f(top).sub(sw), 0.0f, 0.0f,
                new Vector3f(top).add(sw), 1.0f, 0.0f,
                new Vector3f(bottom).add(sw), 1.0f, 1.0f,
                new Vector3f(bottom).sub(sw), 0.0f, 1.0f,
                this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_);
    }

    static void quad(VertexConsumer buffer, int mode,
                     Vector3f vertex1, float u1, float v1,
                     Vector3f vertex2, float u2, float v2,
                     Vector3f vertex3, float u3, float v3,
                     Vector3f vertex4, float u4, float v4,
                     float r, float g, float b, float a) {
        // Each vertex is written as position, uv, colour, then the mode through m_7120_, and is
        // closed with m_5752_; the four corners are written in the order they are passed.
        buffer.m_5483_(vertex1.x, vertex1.y, vertex1.z).m_7421_(u1, v1).m_85950_(r, g, b, a).m_7120_(mode, 0).m_5752_();
        buffer.m_5483_(vertex2.x, vertex2.y, vertex2.z).m_7421_(u2, v2).m_85950_(r, g, b, a).m_7120_(mode, 0).m_5752_();
        buffer.m_5483_(vertex3.x, vertex3.y, vertex3.z).m_7421_(u3, v3).m_85950_(r, g, b, a).m_7120_(mode, 0).m_5752_();
        buffer.m_5483_(vertex4.x, vertex4.y, vertex4.z).m_7421_(u4, v4).m_85950_(r, g, b, a).m_7120_(mode, 0).m_5752_();
    }

    /**
     * Each instance binds one Behaviour, so the same option type can be turned into SUMMON, ORBIT
     * or BURST particles depending on which provider builds it.
     */
    public static class Provider implements ParticleProvider<SoulLeaderCCParticleOption> {
        private final Behaviour behaviour;

        public Provider() {
            this(Behaviour.SUMMON);
        }

        public Provider(Behaviour behaviour) {
            this.behaviour = behaviour;
        }

        @Override
        public Particle m_6966_(SoulLeaderCCParticleOption option, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new SoulLeaderCCParticle(level, x, y, z, xd, yd, zd, option, this.behaviour);
        }
    }
}
