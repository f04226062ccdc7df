/*
 * Moves and draws a soul mote that swirls with random-sign jitter (SUMMON), circles a centre point
 * (ORBIT) or drifts through a wave field with lift (BURST), and draws a camera-facing ribbon
 * behind it. The constructor fixes the per-behaviour constants and records the spawn point. Each
 * tick advances the motion in one or three substeps, pushes every substep position into a
 * newest-first history, and refreshes colour from curves sampled by life progress. Rendering
 * builds the ribbon from that history, clipped to the last TRAIL_TICKS ticks, and then draws the
 * leader quad along the velocity. The particle outlives its motion by TRAIL_TICKS + 2 ticks so the
 * trail can drain away after the mote stops.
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

/**
 * Soul leader particles with a trailing ribbon. SUMMON swirls with a random-sign
 * tangential push that weakens over its life. ORBIT circles the centre with a constant
 * tangential push. BURST adds a wavy perturbation and a slight upward lift, with drag
 * following a curve over its life.
 * Motion is integrated in substeps and every substep position is recorded for the trail.
 */
public class SoulLeaderParticle extends Particle {
    public static final int MODE_LEADER = 0;      // leader quad
    public static final int MODE_TRAIL = 1;       // ribbon strip
    public static final int MODE_UNTEXTURED = 2;  // untextured quad

    public enum Behaviour { SUMMON, ORBIT, BURST }

    /**
     * The physics below works in units per second, so per-tick motion is multiplied by 20 on the
     * way in and divided by 20 on the way out.
     */
    private static final float TICK = 0.05F;       // 1/20 s
    private static final int TRAIL_TICKS = 8;
    private static final float TRAIL_HALF_WIDTH = 0.15F;
    private static final int MAX_SUBSTEPS = 3;     // orbit/burst integrate + draw 3 segments/tick
    /**
     * 3 * 8 + 6 = 30 history slots: three substeps per tick over the trail window, plus room for
     * the spawn point and the clipped end point.
     */
    private static final int MAX_POINTS = MAX_SUBSTEPS * TRAIL_TICKS + 6;

    /** Green and blue brightness curves over the soul's life. */
    public static final float[] SOUL_GREEN_SHADER = {800F, 748.13F, 616.85F, 442.67F, 262.1F, 111.66F, 27.84F, 18.41F, 14.42F, 10.93F, 6.94F, 2.95F, 2.0F, 2.0F, 2.0F, 2.0F, 2.0F};
    public static final float[] SOUL_BLUE_SHADER = {1200F, 1125.09F, 935.5F, 683.96F, 423.19F, 205.92F, 84.88F, 65.17F, 50.06F, 36.83F, 21.71F, 6.59F, 3.0F, 3.0F, 3.0F, 3.0F, 3.0F};

    /**
     * Intensity and drag multipliers for BURST, sampled by life progress p through
     * ColorUtil.sample. The drag curve ends at 0, so late burst motes coast.
     */
    private static final float[] BURST_I = {20.0F, 19.81F, 19.17F, 18.29F, 16.99F, 15.63F, 13.9F, 12.29F, 10.38F, 8.71F, 7.1F, 5.37F, 4.01F, 2.71F, 1.83F, 1.19F, 1.0F};
    private static final float[] BURST_DRAG = {1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.984F, 0.9F, 0.724F, 0.432F, 0.0F};

    /**
     * Converted once at class load; every segment of every plain ribbon shares this colour.
     */
    private static final float[] TRAIL_RGB = ColorUtil.toLdr(0.33F, 1.920377F, 2.5F);
    private static final float[] ORBIT_RGB = ColorUtil.toLdr(0.0F, 5.0F, 5.0F);
    // Necro variants: same brightness, NecroVFXPalette hues.
    private static final float[] NECRO_TRAIL_RGB = ColorUtil.toLdr(NecroVFXPalette.BRIGHT_HUE[0] * 2.5F, NecroVFXPalette.BRIGHT_HUE[1] * 2.5F, NecroVFXPalette.BRIGHT_HUE[2] * 2.5F);
    private static final float[] NECRO_ORBIT_RGB = ColorUtil.toLdr(NecroVFXPalette.LIME_HUE[0] * 5.0F, NecroVFXPalette.LIME_HUE[1] * 5.0F, NecroVFXPalette.LIME_HUE[2] * 5.0F);
    /**
     * Plain BURST hue, scaled each tick by the BURST_I intensity.
     */
    private static final float[] BURST_HUE = {0.0F, 0.4F, 1.0F};

    private final Behaviour behaviour;

    /**
     * Centre of the tangential push: the spawn point offset horizontally by option.a and option.c,
     * at spawn height.
     */
    private final double cx, cy, cz;   // orbit centre
    private final float[] hue;
    private final float width, length;
    private final int soulLife, substeps;
    private final float vortex, drag;  // vortex = tangential acceleration
    /**
     * Random phase in [0, 100) for the BURST wave field, so motes spawned at the same spot still
     * follow different paths.
     */
    private final float seed;
    private final boolean necro;

    // substep position history, newest at [0]
    private final double[] hX = new double[MAX_POINTS];
    private final double[] hY = new double[MAX_POINTS];
    private final double[] hZ = new double[MAX_POINTS];
    private final float[] hT = new float[MAX_POINTS];
    private int hCount;

    protected SoulLeaderParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd,
                                 MCDEffectOption option, Behaviour behaviour) {
        super(level, x, y, z);
        this.behaviour = behaviour;
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;

        this.cx = x + option.a;
        this.cy = y;
        this.cz = z + option.c;
        this.necro = option.alternate;
        if (necro) {
            // The necro non-burst hue blends BRIGHT_HUE toward CHARTREUSE_HUE by (b - 0.5) * 2, so
            // b = 0.5 gives BRIGHT_HUE and b = 1 gives CHARTREUSE_HUE. The plain hue keeps red 0
            // and blue 1 and lets option.b set green.
            this.hue = behaviour == Behaviour.BURST
                    ? NecroVFXPalette.GREEN_HUE
                    : NecroVFXPalette.lerp((option.b - 0.5F) * 2.0F, NecroVFXPalette.BRIGHT_HUE, NecroVFXPalette.CHARTREUSE_HUE);
        } else {
            this.hue = behaviour == Behaviour.BURST ? BURST_HUE : new float[]{0.0F, option.b, 1.0F};
        }
        this.width = option.size;
        // Life is floored at 1 so p = age / soulLife never divides by zero. The full lifetime adds
        // TRAIL_TICKS + 2; for example, life 20 gives 30 ticks, and the last 10 are spent frozen
        // while the trail fades.
        this.soulLife = Math.max(option.life, 1);
        this.f_107225_ = soulLife + TRAIL_TICKS + 2;
        this.seed = this.f_107223_.m_188501_() * 100.0F;

        switch (behaviour) {
            case ORBIT -> {
                this.length = option.size * 1.4545455F; // 10 / 6.875
                this.substeps = MAX_SUBSTEPS;
                // Tangential acceleration is uniform in [900, 1000), held against a fixed drag of
                // 20.
                this.vortex = (90000.0F + this.f_107223_.m_188501_() * 10000.0F) / 100.0F;
                this.drag = 20.0F;
            }
            case BURST -> {
                this.length = option.size * 1.4545455F;
                this.substeps = MAX_SUBSTEPS;
                // Tangential acceleration is uniform in [-20, 20), a weak swirl in either
                // direction. The drag of 3 to 4 is later scaled by BURST_DRAG.
                this.vortex = ((this.f_107223_.m_188501_() * 4000.0F) - 2000.0F) / 100.0F;
                this.drag = 3.0F + this.f_107223_.m_188501_();
            }
            default -> {
                this.length = option.size;
                this.substeps = 1;
                // Both this push and the drag of 4 are scaled by 1 - p each tick, so the SUMMON
                // swirl dies away as life ends.
                this.vortex = 115.47F;
                this.drag = 4.0F;
            }
        }

        this.f_107219_ = false;
        this.f_172258_ = 1.0F;
        this.f_107226_ = 0.0F;
        // Seeds the history with the spawn point at time 0, so the first ribbon segment starts
        // where the mote appeared.
        pushPoint(0.0F);
        updateColor(0.0F);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ModRenderType.PARTICLE_SOUL;
    }

    @Override
    public boolean shouldCull() {
        return false;
    }

    private boolean soulAlive() {
        // True through tick soulLife inclusive. After that, the mote neither moves nor draws its
        // leader, but the trail keeps rendering until the full lifetime ends.
        return this.f_107224_ <= this.soulLife;
    }

    @Override
    public void m_5989_() {
        // The previous position is saved before any early return, so render interpolation stays
        // still on ticks where the mote no longer moves.
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        // The age is incremented here, so everything below sees the new age and p runs from
        // 1/soulLife up to 1.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
            return;
        }
        // After soulLife the position stays put, so the trail points only age until they pass the
        // TRAIL_TICKS cutoff.
        if (!soulAlive()) {
            return;
        }
        float p = (float) this.f_107224_ / (float) soulLife;

        // ORBIT and BURST take three substeps of 0.05 / 3 ≈ 0.0167 s; SUMMON takes one step of
        // 0.05 s.
        double dt = TICK / substeps;
        double vx = this.f_107215_ * 20.0;
        double vy = this.f_107216_ * 20.0;
        double vz = this.f_107217_ * 20.0;

        for (int s = 1; s <= substeps; s++) {
            double ax = 0.0;
            double ay = 0.0;
            double az = 0.0;

            double tangential = switch (behaviour) {
                case ORBIT, BURST -> this.vortex;
                // SUMMON picks a new random sign on every step, which gives a jittery swirl rather
                // than a steady circle.
                default -> (this.f_107223_.m_188499_() ? 1.0 : -1.0) * this.vortex * (1.0F - p);
            };
            // The push direction is the offset to the centre turned a quarter turn in the
            // horizontal plane, (-oz, 0, ox), divided by the full 3D distance. A mote far above or
            // below the centre therefore gets a weaker push. Within 1e-5 of the centre the
            // direction is undefined, so the push is skipped.
            double ox = this.cx - this.f_107212_;
            double oy = this.cy - this.f_107213_;
            double oz = this.cz - this.f_107214_;
            double dist = Math.sqrt(ox * ox + oy * oy + oz * oz);
            if (dist > 1.0e-5) {
                ax += (-oz / dist) * tangential;
                az += (ox / dist) * tangential;
            }

            double currentDrag;
            if (behaviour == Behaviour.BURST) {
                double angle = 0.6;
                // Each axis gets a wave of amplitude 15 that is read from another axis's position
                // plus a seeded phase, and ay also gets a constant +2 lift. Because the wave
                // depends on position, the push changes as the mote travels.
                ax += 15.0 * Math.sin(this.f_107213_ * angle + this.seed) * Math.cos(this.f_107214_ * angle * 1.3);
                ay += 15.0 * Math.sin(this.f_107214_ * angle + this.seed * 0.7) * Math.cos(this.f_107212_ * angle * 1.3) + 2.0;
                az += 15.0 * Math.sin(this.f_107212_ * angle + this.seed * 1.3) * Math.cos(this.f_107213_ * angle * 1.3);
                currentDrag = this.drag * ColorUtil.sample(BURST_DRAG, p);
            } else if (behaviour == Behaviour.ORBIT) {
                currentDrag = this.drag;
            } else {
                currentDrag = this.drag * (1.0F - p);
            }
            // Velocity first gains a*dt and is then divided by 1 + drag*dt, so for drag ≥ 0 the
            // damping never scales velocity up. For ORBIT, 1 / (1 + 20 × 0.0167) = 0.75 per
            // substep.
            double damp = 1.0 / (1.0 + currentDrag * dt);
            vx = (vx + ax * dt) * damp;
            vy = (vy + ay * dt) * damp;
            vz = (vz + az * dt) * damp;

            this.m_107264_(this.f_107212_ + vx * dt, this.f_107213_ + vy * dt, this.f_107214_ + vz * dt);
            // Each substep is stamped (age - 1) + s / substeps; for example, ORBIT on tick 5
            // records 4.333, 4.667 and 5.0. This matches the time scale that render uses for its
            // interpolated age.
            pushPoint((this.f_107224_ - 1) + (float) s / substeps);
        }
        // Converts the result back to per-tick motion for the next tick and for the leader's
        // velocity axis.
        this.f_107215_ = vx / 20.0;
        this.f_107216_ = vy / 20.0;
        this.f_107217_ = vz / 20.0;

        updateColor(p);
    }

    private void pushPoint(float t) {
        // Shifts at most MAX_POINTS - 1 entries back, so once the history is full the oldest point
        // falls off the end and hCount stays at MAX_POINTS.
        int n = Math.min(hCount, MAX_POINTS - 1);
        // shift older entries back by one slot
        System.arraycopy(hX, 0, hX, 1, n);
        System.arraycopy(hY, 0, hY, 1, n);
        System.arraycopy(hZ, 0, hZ, 1, n);
        System.arraycopy(hT, 0, hT, 1, n);
        hX[0] = this.f_107212_;
        hY[0] = this.f_107213_;
        hZ[0] = this.f_107214_;
        hT[0] = t;
        hCount = n + 1;
    }

    private void updateColor(float p) {
        // One minus smoothstep: 1 at p = 0 and 0 at p = 1; p = 0.25 gives 0.84375 and p = 0.5
        // gives 0.5. SUMMON ignores it and stays opaque.
        float goodbyefade = 1.0F - p * p * (3.0F - 2.0F * p);
        switch (behaviour) {
            case ORBIT -> {
                float[] c = necro ? NECRO_ORBIT_RGB : ORBIT_RGB;
                this.m_107253_(c[0], c[1], c[2]);
                this.f_107230_ = goodbyefade;
            }
            case BURST -> {
                float I = ColorUtil.sample(BURST_I, p);
                ParticleUtil.setHdrColor(this, hue[0] * I, hue[1] * I, hue[2] * I);
                this.f_107230_ = goodbyefade;
            }
            default -> {
                // SUMMON samples separate blue and green curves. Necro reuses blue for green so
                // the necro hue keeps its channel proportions.
                float blue = ColorUtil.sample(SOUL_BLUE_SHADER, p);
                float green = necro ? blue : ColorUtil.sample(SOUL_GREEN_SHADER, p);
                ParticleUtil.setHdrColor(this, hue[0] * blue, hue[1] * green, hue[2] * blue);
                this.f_107230_ = 1.0F;
            }
        }
    }

    @Override
    public void m_5744_(VertexConsumer consumer, Camera camera, float partialTicks) {
        Vec3 camPos = camera.m_90583_();
        // Uses the same time scale as hT, so age minus a point's hT is how many ticks ago that
        // point was recorded.
        float age = (this.f_107224_ - 1) + partialTicks;
        boolean soulAlive = soulAlive();

        // The interpolated mote position relative to the camera. All drawing below is
        // camera-relative, so a negated position points toward the viewer.
        Vector3f cameraSpaceCentre = new Vector3f(
                (float) (Mth.m_14139_(partialTicks, this.f_107209_, this.f_107212_) - camPos.f_82479_),
                (float) (Mth.m_14139_(partialTicks, this.f_107210_, this.f_107213_) - camPos.f_82480_),
                (float) (Mth.m_14139_(partialTicks, this.f_107211_, this.f_107214_) - camPos.f_82481_));

        renderTrail(consumer, camera, camPos, cameraSpaceCentre, soulAlive, age);
        if (soulAlive) {
            renderLeader(consumer, camera, cameraSpaceCentre);
        }
    }

    private void renderTrail(VertexConsumer consumer, Camera camera, Vec3 camPos, Vector3f cameraSpaceCentre,
                             boolean soulAlive, float age) {
        // The two extra slots hold the live head and the clipped end point on top of the history
        // entries.
        Vector3f[] c = new Vector3f[MAX_POINTS + 2];
        float[] ages = new float[MAX_POINTS + 2];
        int n = 0;
        // While the mote is alive, the ribbon starts at the interpolated head with age 0 rather
        // than at the last recorded point.
        if (soulAlive) {
            c[n] = cameraSpaceCentre;
            ages[n++] = 0.0F;
        }
        for (int i = 0; i < hCount && n < c.length; i++) {
            float ageI = age - hT[i];
            // Points stamped later than the render age would fold back behind the head, so they
            // are dropped while the mote is alive. After death all points are kept and negative
            // ages are clamped to 0.
            if (ageI <= 0.0F && soulAlive) continue;
            Vector3f pos = new Vector3f(
                    (float) (hX[i] - camPos.f_82479_),
                    (float) (hY[i] - camPos.f_82480_),
                    (float) (hZ[i] - camPos.f_82481_));
            if (ageI >= TRAIL_TICKS) {
                // past the trail cutoff: clamp on the segment spanning it, then stop
                if (n > 0) {
                    float lastAge = ages[n - 1];
                    // Cuts the last segment where age reaches TRAIL_TICKS. For example, a previous
                    // age of 7 and this point at 9 give f = (8 - 7) / (9 - 7) = 0.5, the segment
                    // midpoint. The floor on the divisor avoids dividing by zero.
                    float f = (TRAIL_TICKS - lastAge) / Math.max(ageI - lastAge, 0.0001F);
                    c[n] = new Vector3f(c[n - 1]).lerp(pos, Mth.m_14036_(f, 0.0F, 1.0F));
                    ages[n++] = TRAIL_TICKS;
                }
                break;
            }
            c[n] = pos;
            ages[n++] = Math.max(ageI, 0.0F);
        }
        // After death this exits once every history point is older than TRAIL_TICKS, which is how
        // the trail disappears.
        if (n < 2) return;

        // u is the cumulative arc length normalised to 0..1 along the ribbon and is used as the
        // texture u. A ribbon of near-zero total length is skipped before that division.
        float[] u = new float[n];
        float totalLength = 0.0F;
        for (int i = 1; i < n; i++) {
            totalLength += c[i].distance(c[i - 1]);
            u[i] = totalLength;
        }
        if (totalLength < 0.0001F) return;
        for (int i = 1; i < n; i++) u[i] /= totalLength;

        Vector3f[] side = new Vector3f[n];
        for (int i = 0; i < n; i++) {
            // The tangent is taken from both neighbours, or from the single neighbour at an end.
            // Crossing it with the direction to the camera gives a side vector that keeps the
            // ribbon facing the viewer. When the two are parallel, the previous side is reused, or
            // the camera's m_252775_ vector for the first point.
            Vector3f tan = new Vector3f(c[Math.max(i - 1, 0)]).sub(c[Math.min(i + 1, n - 1)]);
            Vector3f f = tan.cross(new Vector3f(c[i]).negate(), new Vector3f());
            if (f.lengthSquared() < 1.0e-10F) {
                f = (i > 0) ? new Vector3f(side[i - 1]) : new Vector3f(camera.m_252775_());
            }
            // The half width is fixed at 0.15, so the ribbon is 0.3 units wide however large
            // option.size is.
            side[i] = f.normalize().mul(TRAIL_HALF_WIDTH);
        }

        for (int i = 0; i < n - 1; i++) {
            float[] col = necro ? NECRO_TRAIL_RGB : TRAIL_RGB;
            float r = col[0], g = col[1], b = col[2];
            // A zero-length segment would give a degenerate quad.
            if (c[i].distanceSquared(c[i + 1]) < 1.0e-8F) continue; // skip coincident points

            Vector3f p1 = new Vector3f(c[i]).add(side[i]);
            Vector3f p2 = new Vector3f(c[i + 1]).add(side[i + 1]);
            Vector3f p3 = new Vector3f(c[i + 1]).sub(side[i + 1]);
            Vector3f p4 = new Vector3f(c[i]).sub(side[i]);
            // v runs from 0 on the plus-side edge to 1 on the minus-side edge; u runs along the
            // length.
            quad(consumer, MODE_TRAIL,
                    p1, u[i], 0.0F,
                    p2, u[i + 1], 0.0F,
                    p3, u[i + 1], 1.0F,
                    p4, u[i], 1.0F,
                    r, g, b, 1.0F);
        }
    }

    private void renderLeader(VertexConsumer consumer, Camera camera, Vector3f c) {
        // The leader's axis follows the per-tick velocity and falls back to world up when the mote
        // is nearly still. Its side vector is built across the axis and the view direction, as for
        // the trail.
        Vector3f velocity = new Vector3f((float) this.f_107215_, (float) this.f_107216_, (float) this.f_107217_);
        float speed = velocity.length();
        Vector3f axis;
        if (speed < 1.0e-4F) {
            axis = new Vector3f(0.0F, 1.0F, 0.0F);
        } else {
            axis = velocity.div(speed);
        }

        Vector3f side = axis.cross(new Vector3f(c).negate(), new Vector3f());
        if (side.lengthSquared() < 1.0e-10F) {
            side.set(camera.m_252775_());
        }
        side.normalize();

        float halfWidth = width * 0.5F;
        float halfLength;
        if (behaviour == Behaviour.SUMMON) {
            // SUMMON stretches with speed: at 0 per tick the full length is 1.5 × length, and at 3
            // or more per tick it is 2 × length.
            float speedRatio = Mth.m_14036_(speed / 3.0F, 0.0F, 1.0F);
            halfLength = length * Mth.m_14179_(speedRatio, 1.5F, 2.0F) * 0.5F;
        } else {
            halfLength = length * 0.5F;
        }

        Vector3f top = new Vector3f(axis).mul(halfLength).add(c);
        Vector3f bottom = new Vector3f(axis).mul(-halfLength).add(c);
        Vector3f sw = new Vector3f(side).mul(halfWidth);

        // Corners run top-left, top-right, bottom-right, bottom-left in texture space, using the
        // particle's current colour and alpha.
        quad(consumer, MODE_LEADER,
                new Vector3f(top).sub(sw), 0.0F, 0.0F,
                new Vector3f(top).add(sw), 1.0F, 0.0F,
                new Vector3f(bottom).add(sw), 1.0F, 1.0F,
                new Vector3f(bottom).sub(sw), 0.0F, 1.0F,
                f_107227_, f_107228_, f_107229_, f_107230_);
    }

    /**
     * Writes the four vertices in the order given, each with the same colour. mode is written
     * through m_7120_ with 0, so leader, trail and untextured quads share one vertex layout.
     */
    static void quad(VertexConsumer c, int mode,
                             Vector3f v0, float u0, float v0y,
                             Vector3f v1, float u1, float v1y,
                             Vector3f v2, float u2, float v2y,
                             Vector3f v3, float u3, float v3y,
                             float r, float g, float b, float a) {
        c.m_5483_(v0.x, v0.y, v0.z).m_7421_(u0, v0y).m_85950_(r, g, b, a).m_7120_(mode, 0).m_5752_();
        c.m_5483_(v1.x, v1.y, v1.z).m_7421_(u1, v1y).m_85950_(r, g, b, a).m_7120_(mode, 0).m_5752_();
        c.m_5483_(v2.x, v2.y, v2.z).m_7421_(u2, v2y).m_85950_(r, g, b, a).m_7120_(mode, 0).m_5752_();
        c.m_5483_(v3.x, v3.y, v3.z).m_7421_(u3, v3y).m_85950_(r, g, b, a).m_7120_(mode, 0).m_5752_();
    }

    public static class Provider implements ParticleProvider<MCDEffectOption> {
        private final Behaviour behaviour;

        /**
         * The no-argument provider makes SUMMON motes.
         */
        public Provider() {
            this(Behaviour.SUMMON);
        }

        public Provider(Behaviour behaviour) {
            this.behaviour = behaviour;
        }

        @Override
        public Particle m_6966_(MCDEffectOption option, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new SoulLeaderParticle(level, x, y, z, xd, yd, zd, option, behaviour);
        }
    }
}
