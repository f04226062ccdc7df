package com.Cydatia.Goety.client.particles;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The soul-summon particle family. Each effect takes an {@code alternate} flag
 * that switches its colours over to the {@link NecroVFXPalette} variants.
 *
 * <p>Given a {@link ServerLevel}, most effects send their particles to clients;
 * otherwise the particle is added directly to the level.
 *
 * <p>A staged {@link ModParticleTypes#SOUL_EMITTER} carries an {@link Emitter}
 * style, a yaw and the alternate flag; {@link #emitterTick} drives one tick of
 * such an emitter and spawns the actual particles.
 */
public final class SoulSummonVFX {
    public static final int STREAM_TICKS = 28;
    private static final float[][] SOUL_SMOKE = {{0.0F, 0.6F, 1.0F}, {0.1F, 0.8F, 1.0F}, {0.2F, 1.0F, 1.0F}};

    private SoulSummonVFX() {
    }

    // --- Staged emitters -------------------------------------------------

    /**
     * One-shot staged emission of the given emitter style at {@code pos}.
     */
    public static void emitter(Level level, Vec3 pos, Emitter emitter, float heading, boolean alternate) {
        if (level instanceof ServerLevel serverLevel) {
            // The emitter's ordinal and heading travel in the option's parameters.
            serverLevel.m_8767_(new MCDEffectOption(ModParticleTypes.SOUL_EMITTER.get(),
                            1.0F, emitter.ordinal(), heading, 0.0F, 0.0F, alternate),
                    pos.f_82479_, pos.f_82480_, pos.f_82481_, 0, 0.0D, 0.0D, 0.0D, 0.0D);
        } else {
            level.m_7106_(new MCDEffectOption(ModParticleTypes.SOUL_EMITTER.get(), 1.0F, emitter.ordinal(),
                            heading, 0.0F, 0.0F, alternate),
                    pos.f_82479_, pos.f_82480_, pos.f_82481_, 0.0D, 0.0D, 0.0D);
        }
    }

    /** Default colours. */
    public static void emitter(ServerLevel target, Vec3 pos, Emitter emitter, float heading) {
        emitter(target, pos, emitter, heading, false);
    }

    /** Default colours, heading 0. */
    public static void emitter(ServerLevel target, Vec3 pos, Emitter emitter) {
        emitter(target, pos, emitter, 0.0F, false);
    }

    /**
     * Drive one tick of a staged emitter. {@code age} is the emitter's tick
     * count; returns the carried lava remainder for the next tick.
     */
    public static float emitterTick(Level level, Vec3 origin, float heading, Emitter emitter,
                                    int age, float remainder, boolean alternate) {
        // Every draw this tick comes from the level's own random source, so counts and shapes
        // differ per call.
        RandomSource rand = level.m_213780_();
        switch (emitter) {
            case SOUL_BOMB -> {
                // A bomb emits only on its first tick, matching its lifetime of 1. Later ticks
                // return the remainder unchanged.
                if (age == 0) {
                    for (int i = 0; i < 6; i++) {
                        bombSoul(level, origin, rand, alternate);
                    }
                }
            }
            case CUBE_SPAWN -> {
                // First tick: rising souls, floating sparks and dust.
                if (age == 0) {
                    // 2-3 souls, 12-20 motes and 12-18 dust puffs on the first tick.
                    int souls = 2 + rand.m_188503_(2);
                    for (int i = 0; i < souls; i++) {
                        bombSoul(level, origin, rand, alternate);
                    }
                    int motes = 12 + rand.m_188503_(9);
                    for (int i = 0; i < motes; i++) {
                        cubeFloatingSpark(level, origin, rand, alternate);
                    }
                    int soot = 12 + rand.m_188503_(7);
                    for (int i = 0; i < soot; i++) {
                        cubeDust(level, origin, rand, alternate);
                    }
                }
                // Second tick: a flurry of streaks and lava.
                if (age == 1) {
                    // 24-30 streaks and 12-18 lava on the second tick, on top of the steady lava
                    // below.
                    int streaks = 24 + rand.m_188503_(7);
                    for (int i = 0; i < streaks; i++) {
                        soulStreak(level, origin, rand, alternate);
                    }
                    int lava = 12 + rand.m_188503_(7);
                    for (int i = 0; i < lava; i++) {
                        soulLava(level, origin, rand, alternate);
                    }
                }
                // First ten ticks: about 0.9 lava particles per tick, the fraction carried over.
                if (age < 10) {
                    // Adds 0.9 lava per tick and keeps the fraction, so ages 0-9 give about nine
                    // extra lava particles in all. From a remainder of 0: tick 0 reaches 0.9 and
                    // spawns none, tick 1 reaches 1.8 and spawns one (0.8 left), tick 2 reaches
                    // 1.7 and spawns one (0.7 left), and so on. The caller must pass back the
                    // value this method returns, or the rate drifts.
                    remainder += 0.90000004F;
                    // A loop, not an if, so a carried remainder of 2 or more is paid out in full.
                    // A remainder below 1 plus 0.9 yields at most one particle per tick.
                    while (remainder >= 1.0F) {
                        soulLava(level, origin, rand, alternate);
                        remainder -= 1.0F;
                    }
                }
            }
        }
        return remainder;
    }

    /** Default-colour convenience. */
    public static float emitterTick(Level level, Vec3 origin, float heading, Emitter emitter,
                                    int age, float remainder) {
        return emitterTick(level, origin, heading, emitter, age, remainder, false);
    }

    /** Which styles {@link #emitter} stages and {@link #emitterTick} drives. */
    public enum Emitter {
        /** Soul cube spawn; lives 11 ticks. */
        CUBE_SPAWN(11),
        /** Single soul bomb burst; lives 1 tick. */
        SOUL_BOMB(1);

        public final int lifetime;

        /**
         * Staged options carry ordinal(), so the order of the constants is part of the message.
         * New styles go at the end, and existing ones must not be reordered.
         */
        Emitter(int lifetime) {
            this.lifetime = lifetime;
        }
    }

    // --- One-shot burst --------------------------------------------------

    /**
     * Souls, sparks and dust bursting out of {@code origin} at once. It is a
     * burst, so re-emitting it stacks.
     */
    public static void burst(Level level, Vec3 origin, float headingDeg, boolean alternate) {
        RandomSource rand = level.m_213780_();
        // 10-20 souls, 16-30 sparks and 40-50 dust puffs. The souls and dust are added to the
        // level directly, not sent.
        int souls = 10 + rand.m_188503_(11);
        for (int i = 0; i < souls; i++) {
            soul(level, origin, headingDeg, 1.5D, alternate);
        }
        int sparkCount = 16 + rand.m_188503_(15);
        for (int i = 0; i < sparkCount; i++) {
            spark(level, origin, rand, alternate);
        }
        int puffs = 40 + rand.m_188503_(11);
        for (int i = 0; i < puffs; i++) {
            dust(level, origin, rand, alternate);
        }
    }

    /** Default-colour convenience for {@link #burst(Level, Vec3, float, boolean)}. */
    public static void burst(Level level, Vec3 origin, float headingDeg) {
        burst(level, origin, headingDeg, false);
    }

    // --- Flash -----------------------------------------------------------

    /**
     * {@code count} flash particles launched within {@code maxDegrees} of
     * world-up, each velocity scaled by {@code growth}.
     */
    public static void flash(Level level, Vec3 origin, int count, double maxDegrees, double growth, boolean alternate) {
        RandomSource rand = level.m_213780_();
        // The alternate style tints each flash lime; the default leaves it white.
        float[] tint = alternate ? NecroVFXPalette.LIME_HUE : new float[]{1.0F, 1.0F, 1.0F};
        for (int i = 0; i < count; i++) {
            // cone returns a unit vector, so each flash launches at exactly growth blocks per
            // tick. A count of zero or less spawns nothing.
            Vec3 launch = cone(rand, 0.0D, maxDegrees).m_82490_(growth);
            MCDEffectOption option = new MCDEffectOption(ModParticleTypes.SOUL_FLASH.get(),
                    0.13F + rand.m_188501_() * 0.02F,
                    4 + rand.m_188503_(5),
                    tint[0], tint[1], tint[2], alternate);
            if (level instanceof ServerLevel serverLevel) {
                // Count 0 with factor 1.0 sends launch as the particle's motion, matching the
                // client branch below.
                serverLevel.m_8767_(option, origin.f_82479_, origin.f_82480_, origin.f_82481_, 0,
                        launch.f_82479_, launch.f_82480_, launch.f_82481_, 1.0D);
            } else {
                level.m_7106_(option, origin.f_82479_, origin.f_82480_, origin.f_82481_,
                        launch.f_82479_, launch.f_82480_, launch.f_82481_);
            }
        }
    }

    /** Default-colour convenience for {@link #flash(Level, Vec3, int, double, double, boolean)}. */
    public static void flash(Level level, Vec3 origin, int count, double maxDegrees, double growth) {
        flash(level, origin, count, maxDegrees, growth, false);
    }

    /**
     * The default flash: 40-50 particles within 75 degrees, growth 1.5-4.5.
     */
    public static void flash(Level level, Vec3 origin, boolean alternate) {
        RandomSource rand = level.m_213780_();
        int count = 40 + rand.m_188503_(11);
        // Growth is drawn once per call, in [1.5, 4.5), so every particle of one flash shares a
        // speed.
        flash(level, origin, count, 75.0D, 1.5D + rand.m_188500_() * 3.0D, alternate);
    }

    /** Default-colour convenience for {@link #flash(Level, Vec3, boolean)}. */
    public static void flash(Level level, Vec3 origin) {
        flash(level, origin, false);
    }

    // --- Leader soul -----------------------------------------------------

    /** A soul with the given lifetime and velocity, followed by a spark. */
    public static void soulRandom(Level level, Vec3 origin, int life, double xv, double yv, double zv, boolean alternate) {
        RandomSource rand = level.m_213780_();
        MCDEffectOption ball = new MCDEffectOption(ModParticleTypes.SOUL_LEADER.get(),
                0.4F + rand.m_188501_() * 0.1F, life, 0.0F, 0.5F + rand.m_188501_() * 0.5F, 0.0F, alternate);
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ball, origin.f_82479_, origin.f_82480_, origin.f_82481_, 0, xv, yv, zv, 1.0D);
        } else {
            level.m_7106_(ball, origin.f_82479_, origin.f_82480_, origin.f_82481_, xv, yv, zv);
        }
        spark(level, origin, rand, alternate);
    }

    /** Default-colour convenience for {@link #soulRandom(Level, Vec3, int, double, double, double, boolean)}. */
    public static void soulRandom(Level level, Vec3 origin, int life, double xv, double yv, double zv) {
        soulRandom(level, origin, life, xv, yv, zv, false);
    }

    // --- Souls, dust and sparks ------------------------------------------

    /** A soul spawned at a random point of a yaw-aligned rectangle around the
     *  origin, drifting outward from it while rising at {@code ySpeed} plus a
     *  random bit. Client-side only. */
    public static void soul(Level level, Vec3 origin, float headingDeg, double ySpeed, boolean alternate) {
        RandomSource rand = level.m_213780_();
        // Degrees to radians (pi/180).
        float yaw = headingDeg * 0.017453292F;
        // Forward and right are perpendicular unit vectors for this yaw. Lateral runs up to 0.91
        // along forward and span up to 1.06 along right, so spawns fill a 1.82 by 2.12 rectangle
        // turned to the heading.
        double forwardX = -Mth.m_14031_(yaw);
        double forwardZ = Mth.m_14089_(yaw);
        double rightX = -Mth.m_14089_(yaw);
        double rightZ = -Mth.m_14031_(yaw);
        double lateral = (rand.m_188500_() * 2.0D - 1.0D) * 0.91D;
        double span = (rand.m_188500_() * 2.0D - 1.0D) * 1.06D;
        double fromX = forwardX * lateral + rightX * span;
        double fromZ = forwardZ * lateral + rightZ * span;
        // Spawn just above or below the origin's height.
        double x = origin.f_82479_ + fromX;
        // A 0.01 nudge up or down, picked at random.
        double y = origin.f_82480_ + (rand.m_188499_() ? 0.01D : -0.01D);
        double z = origin.f_82481_ + fromZ;
        // Up to 0.5 blocks/tick horizontally, away from the origin.
        double horizontalLength = Math.sqrt(fromX * fromX + fromZ * fromZ);
        double flat = rand.m_188500_() * 0.5D;
        // A spawn point on the origin has no outward direction, so it gets no horizontal drift
        // instead of a division by nearly zero.
        double xv = horizontalLength > 1.0E-4D ? fromX / horizontalLength * flat : 0.0D;
        double zv = horizontalLength > 1.0E-4D ? fromZ / horizontalLength * flat : 0.0D;
        // Vertical speed lies in [ySpeed, ySpeed + 1).
        double yv = ySpeed + rand.m_188500_();
        level.m_7106_(new MCDEffectOption(ModParticleTypes.SOUL_LEADER.get(),
                        0.4F + rand.m_188501_() * 0.1F,
                        20 + rand.m_188503_(21),
                        (float) (origin.f_82479_ - x), 0.5F + rand.m_188501_() * 0.5F, (float) (origin.f_82481_ - z),
                        alternate),
                  x, y, z, xv, yv, zv);
    }

    /** Default-colour convenience for {@link #soul(Level, Vec3, float, double, boolean)}. */
    public static void soul(Level level, Vec3 origin, float headingDeg, double ySpeed) {
        soul(level, origin, headingDeg, ySpeed, false);
    }

    /** Default colours, base rising speed 1.5. */
    public static void soul(Level level, Vec3 origin, float headingDeg) {
        soul(level, origin, headingDeg, 1.5D, false);
    }

    /** A dust puff launched 49-70 degrees off world-up. Client-side only. */
    public static void dust(Level level, Vec3 origin, RandomSource rand, boolean alternate) {
        Vec3 drift = cone(rand, 49.0D, 70.0D).m_82490_(1.0D + rand.m_188500_() * 1.5D);
        float flicker = 0.3F + rand.m_188501_() * 0.7F;
        float[] colour = alternate
                ? NecroVFXPalette.lerp(flicker, NecroVFXPalette.DARK,
                        NecroVFXPalette.smokeColour(rand.m_188503_(NecroVFXPalette.smokeColours())))
                : new float[]{0.0F, (0.7F + rand.m_188501_() * 0.3F) * flicker, flicker};
        level.m_7106_(new MCDEffectOption(ModParticleTypes.SOUL_DUST.get(),
                        1.0F + rand.m_188501_(),
                        16 + rand.m_188503_(45),
                        colour[0], colour[1], colour[2], alternate),
                  origin.f_82479_, origin.f_82480_ + 0.1D, origin.f_82481_, drift.f_82479_, drift.f_82480_, drift.f_82481_);
    }

    /** Default-colour convenience for {@link #dust(Level, Vec3, RandomSource, boolean)}. */
    public static void dust(Level level, Vec3 origin, RandomSource rand) {
        dust(level, origin, rand, false);
    }

    /** A spark launched upward within 67.5 degrees of world-up, with an extra upward kick. */
    public static void spark(Level level, Vec3 origin, RandomSource rand, boolean alternate) {
        // Launch speed is 1.5-3, plus up to 0.5 more straight up.
        Vec3 launch = cone(rand, 0.0D, 67.5D).m_82490_(1.5D + rand.m_188500_() * 1.5D)
                .m_82520_(0.0D, rand.m_188500_() * 0.5D, 0.0D);
        // Gravity lies between -0.00125 and -0.00375, e.g. 100/40000 = 0.0025 negated.
        float gravity = -(50.0F + rand.m_188501_() * 100.0F) / 40000.0F;
        MCDEffectOption colored = new MCDEffectOption(ModParticleTypes.SOUL_SPARK.get(),
                0.06F + rand.m_188501_() * 0.06F,
                20 + rand.m_188503_(21),
                0.6F + rand.m_188501_() * 0.4F,
                1.0F + rand.m_188501_() * 29.0F,
                gravity,
                alternate);
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(colored, origin.f_82479_, origin.f_82480_, origin.f_82481_, 0,
                    launch.f_82479_, launch.f_82480_, launch.f_82481_, 1.0D);
        } else {
            level.m_7106_(colored, origin.f_82479_, origin.f_82480_, origin.f_82481_,
                    launch.f_82479_, launch.f_82480_, launch.f_82481_);
        }
    }

    /** Default-colour convenience for {@link #spark(Level, Vec3, RandomSource, boolean)}. */
    public static void spark(Level level, Vec3 origin, RandomSource rand) {
        spark(level, origin, rand, false);
    }

    /** A soul spawned at a random point in a unit sphere around the origin, rising
     *  slowly. Client-side only. */
    public static void soulOrbit(Level level, Vec3 origin, RandomSource rand, boolean alternate) {
        Vec3 offset = inSphere(rand, 1.0D);
        double x = origin.f_82479_ + offset.f_82479_;
        double y = origin.f_82480_ + offset.f_82480_;
        double z = origin.f_82481_ + offset.f_82481_;
        level.m_7106_(new MCDEffectOption(ModParticleTypes.SOUL_ORBIT.get(), 0.55F,
                        20 + rand.m_188503_(21), (float) -offset.f_82479_, 1.0F, (float) -offset.f_82481_, alternate),
                x, y, z, 0.0D, 0.25D + rand.m_188500_() * 0.25D, 0.0D);
    }

    // --- Stream particles (composed by emitterTick) ----------------------

    /** A short-lived streak launched within 75 degrees of world-up. Client-side only. */
    public static void soulStreak(Level level, Vec3 origin, RandomSource rand, boolean alternate) {
        Vec3 climb = cone(rand, 0.0D, 75.0D).m_82490_(0.9D + rand.m_188500_() * 1.8D);
        level.m_7106_(new MCDEffectOption(ModParticleTypes.SOUL_STREAK.get(),
                        0.13F + rand.m_188501_() * 0.02F,
                        4 + rand.m_188503_(5),
                        0.5F + rand.m_188501_() * 0.5F, 0.0F, 0.0F, alternate),
                origin.f_82479_, origin.f_82480_, origin.f_82481_, climb.f_82479_, climb.f_82480_, climb.f_82481_);
    }

    /** A lava particle launched within a random cone of up to 45 degrees off world-up. */
    public static void soulLava(Level level, Vec3 origin, RandomSource rand, boolean alternate) {
        // The half-angle is itself random in [0, 45) for each particle, so directions gather
        // nearer straight up than a fixed 45-degree cone would give.
        double spread = rand.m_188500_() * 45.0D;
        Vec3 drip = cone(rand, 0.0D, spread).m_82490_(0.9D + rand.m_188500_() * 0.9D);
        float randomBlue = 0.2F + rand.m_188501_() * 0.8F;
        float[] colour = alternate
                ? NecroVFXPalette.greenHue(randomBlue)
                : new float[]{0.0F, randomBlue, 1.0F};
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(new EruptionParticleOption(ModParticleTypes.SOUL_LAVA.get(),
                            0.13F + rand.m_188501_() * 0.02F,
                            20 + rand.m_188503_(21),
                            1.0F, 1.0F, 1.0F,
                            colour[0], colour[1], colour[2]),
                    origin.f_82479_, origin.f_82480_, origin.f_82481_, 0, drip.f_82479_, drip.f_82480_, drip.f_82481_, 1.0D);
        } else {
            level.m_7106_(new EruptionParticleOption(ModParticleTypes.SOUL_LAVA.get(),
                            0.13F + rand.m_188501_() * 0.02F,
                            20 + rand.m_188503_(21),
                            1.0F, 1.0F, 1.0F,
                            colour[0], colour[1], colour[2]),
                    origin.f_82479_, origin.f_82480_, origin.f_82481_, drip.f_82479_, drip.f_82480_, drip.f_82481_);
        }
    }

    /** A floating spark launched within 67.5 degrees of world-up. */
    public static void cubeFloatingSpark(Level level, Vec3 origin, RandomSource rand, boolean alternate) {
        Vec3 drift = cone(rand, 0.0D, 67.5D).m_82490_(0.9D + rand.m_188500_() * 0.9D);
        float warmth = 5.0F + rand.m_188501_() * 5.0F;
        float rise = 1.0F + rand.m_188501_() * 4.0F;
        float gravity = -(50.0F + rand.m_188501_() * 100.0F) / 40000.0F;
        MCDEffectOption mote = new MCDEffectOption(ModParticleTypes.SOUL_SPARK.get(),
                0.06F + rand.m_188501_() * 0.06F,
                20 + rand.m_188503_(21),
                rise / warmth, warmth, gravity, alternate);
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(mote, origin.f_82479_, origin.f_82480_, origin.f_82481_, 0,
                    drift.f_82479_, drift.f_82480_, drift.f_82481_, 1.0D);
        } else {
            level.m_7106_(mote, origin.f_82479_, origin.f_82480_, origin.f_82481_,
                    drift.f_82479_, drift.f_82480_, drift.f_82481_);
        }
    }

    /** A dust puff launched at a wide angle (roughly 49-85 degrees) off world-up. */
    public static void cubeDust(Level level, Vec3 origin, RandomSource rand, boolean alternate) {
        // The inner angle is 0.7-1.0 times 70, i.e. 49-70 degrees, so every puff leaves well away
        // from vertical.
        Vec3 drift = cone(rand, (0.7D + rand.m_188500_() * 0.3D) * 70.0D, 85.0D)
                .m_82490_(1.0D + rand.m_188500_() * 0.5D);
        float[] colour = alternate
                ? NecroVFXPalette.smokeColour(rand.m_188503_(NecroVFXPalette.smokeColours()))
                : SOUL_SMOKE[rand.m_188503_(SOUL_SMOKE.length)];
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(new MCDEffectOption(ModParticleTypes.SOUL_DUST.get(),
                            1.0F + rand.m_188501_(), 16 + rand.m_188503_(45),
                            colour[0], colour[1], colour[2], alternate),
                    origin.f_82479_, origin.f_82480_ + 0.1D, origin.f_82481_, 0,
                    drift.f_82479_, drift.f_82480_, drift.f_82481_, 1.0D);
        } else {
            level.m_7106_(new MCDEffectOption(ModParticleTypes.SOUL_DUST.get(),
                            1.0F + rand.m_188501_(), 16 + rand.m_188503_(45),
                            colour[0], colour[1], colour[2], alternate),
                    origin.f_82479_, origin.f_82480_ + 0.1D, origin.f_82481_,
                    drift.f_82479_, drift.f_82480_, drift.f_82481_);
        }
    }

    /** A soul spawned at a random point of a unit disc around the origin, pushed
     *  outward and upward. */
    public static void bombSoul(Level level, Vec3 origin, RandomSource rand, boolean alternate) {
        // The square root keeps points evenly spread over the unit disc's area rather than packed
        // near the centre. side below equals this distance up to rounding.
        double distance = Math.sqrt(rand.m_188500_());
        double angle = rand.m_188500_() * Math.PI * 2.0D;
        double localX = Math.cos(angle) * distance;
        double localZ = Math.sin(angle) * distance;
        double speed = 0.25D + rand.m_188500_() * 0.25D;
        double side = Math.sqrt(localX * localX + localZ * localZ);
        double launchX;
        double launchZ;
        // A point at or next to the centre has no usable outward direction, so a random horizontal
        // one is used instead of dividing by nearly zero.
        if (side > 1.0E-4D) {
            launchX = localX / side;
            launchZ = localZ / side;
        } else {
            double sprayAngle = rand.m_188500_() * Math.PI * 2.0D;
            launchX = Math.cos(sprayAngle);
            launchZ = Math.sin(sprayAngle);
        }
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(new MCDEffectOption(ModParticleTypes.SOUL_BURST.get(),
                            0.55F, 30 + rand.m_188503_(21), (float) -localX, 1.0F, (float) -localZ, alternate),
                    origin.f_82479_ + localX, origin.f_82480_, origin.f_82481_ + localZ, 0,
                    launchX * speed, 0.05D + rand.m_188500_() * 0.95D, launchZ * speed, 1.0D);
        } else {
            level.m_7106_(new MCDEffectOption(ModParticleTypes.SOUL_BURST.get(),
                            0.55F, 30 + rand.m_188503_(21), (float) -localX, 1.0F, (float) -localZ, alternate),
                    origin.f_82479_ + localX, origin.f_82480_, origin.f_82481_ + localZ,
                    launchX * speed, 0.05D + rand.m_188500_() * 0.95D, launchZ * speed);
        }
    }

    /** Like {@link #bombSoul}, but a coloured soul using the given {@code color}. */
    public static void shockwaveSoul(Level level, Vec3 origin, RandomSource rand, int color) {
        // Same disc layout and launch as bombSoul. A change to one should be mirrored in the
        // other, or the two bursts will differ in shape.
        double distance = Math.sqrt(rand.m_188500_());
        double angle = rand.m_188500_() * Math.PI * 2.0D;
        double localX = Math.cos(angle) * distance;
        double localZ = Math.sin(angle) * distance;
        double speed = 0.25D + rand.m_188500_() * 0.25D;
        double side = Math.sqrt(localX * localX + localZ * localZ);
        double launchX;
        double launchZ;
        if (side > 1.0E-4D) {
            launchX = localX / side;
            launchZ = localZ / side;
        } else {
            double sprayAngle = rand.m_188500_() * Math.PI * 2.0D;
            launchX = Math.cos(sprayAngle);
            launchZ = Math.sin(sprayAngle);
        }
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(new SoulLeaderCCParticleOption(ModParticleTypes.SOUL_BURST_COLORED.get(),
                            0.55F, 30 + rand.m_188503_(21), (float) -localX, (float) -localZ, color),
                    origin.f_82479_ + localX, origin.f_82480_, origin.f_82481_ + localZ, 0,
                    launchX * speed, 0.05D + rand.m_188500_() * 0.95D, launchZ * speed, 1.0D);
        } else {
            level.m_7106_(new SoulLeaderCCParticleOption(ModParticleTypes.SOUL_BURST_COLORED.get(),
                            0.55F, 30 + rand.m_188503_(21), (float) -localX, (float) -localZ, color),
                    origin.f_82479_ + localX, origin.f_82480_, origin.f_82481_ + localZ,
                    launchX * speed, 0.05D + rand.m_188500_() * 0.95D, launchZ * speed);
        }
    }

    // --- Helpers ------------------------------------------------------

    /** A random direction within {@code innerDeg}..{@code outerDeg} of world-up --
     *  the spread of an upward cone. Uniform over the band via the cos-lerp trick
     *  (cos of the angle from up is uniform for a uniform sphere). */
    private static Vec3 cone(RandomSource rand, double innerDeg, double outerDeg) {
        double cosOuterSpread = Math.cos(Math.toRadians(outerDeg));
        double cosInnerSpread = Math.cos(Math.toRadians(innerDeg));
        // The up component is drawn uniformly between the two cosines, which spreads directions
        // evenly over the band's area. For 0..75 degrees it lies in [0.259, 1]. The result is a
        // unit vector, so callers' scale factors are the launch speed.
        double upComponent = Mth.m_14139_(rand.m_188500_(), cosOuterSpread, cosInnerSpread);
        // Rounding can push upComponent just past 1, so the negative is clamped before the square
        // root.
        double ring = Math.sqrt(Math.max(0.0D, 1.0D - upComponent * upComponent));
        double azimuth = rand.m_188500_() * Math.PI * 2.0D;
        return new Vec3(Math.cos(azimuth) * ring, upComponent, Math.sin(azimuth) * ring);
    }

    /** A uniformly random point inside a sphere of the given radius. */
    private static Vec3 inSphere(RandomSource rand, double radius) {
        // The cube root keeps points evenly spread by volume. A plain random radius would crowd
        // them near the centre. The cosine and azimuth below make the direction uniform over the
        // sphere.
        double distance = Math.cbrt(rand.m_188500_()) * radius;
        double cosine = rand.m_188500_() * 2.0D - 1.0D;
        double ring = Math.sqrt(1.0D - cosine * cosine);
        double azimuth = rand.m_188500_() * Math.PI * 2.0D;
        return new Vec3(Math.cos(azimuth) * ring * distance, cosine * distance, Math.sin(azimuth) * ring * distance);
    }

}
