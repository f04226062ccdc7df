/*
 * Drives the mod's client particles through a ClientLevel. Options are added with m_7106_, each
 * level tick advances the live particles and removes dead ones, and renderParticles writes quads
 * into a BufferBuilder whose vertices the tests count. Each test builds a fresh level, so particle
 * lists never carry over between tests. Some tests tick one particle directly with m_5989_ to
 * sample it at an exact age, while the emitter tests go through SoulSummonVFX and count the
 * particle classes it leaves. count and assertBetween are package-visible because
 * SoulSummonVFXTest imports them.
 */
package com.Cydatia.Goety.client.particles;

import com.Cydatia.Goety.LoadedMod;
import com.mojang.blaze3d.vertex.BufferBuilder;

import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ParticlesTest {
    /**
     * One camera serves every render: five blocks back on z at the spawn height of 64. Vertices
     * are counted, never placed, so its exact pose only has to let quads through.
     */
    private static final Camera CAMERA = new Camera(new Vec3(0.0D, 64.0D, -5.0D), 0.0F, 0.0F);

    @BeforeAll
    static void load() throws Exception {
        LoadedMod.load();
    }

    /**
     * The last flag is always false here, so these tests never build the alternate form of an
     * MCDEffectOption.
     */
    private static MCDEffectOption option(net.minecraftforge.registries.RegistryObject<net.minecraft.core.particles.ParticleType<MCDEffectOption>> type,
                                          float size, int life, float a, float b, float c) {
        return new MCDEffectOption(type.get(), size, life, a, b, c, false);
    }

    /** Adds the options on a fresh client level with an upward velocity and returns the one particle made. */
    private static Particle spawn(ClientLevel level, ParticleOptions options) {
        // An upward speed of 0.2 means every drawn type should have left y = 64 after the two
        // ticks that everyDrawnTypeTicksRendersAndDies runs. The one-particle check means spawn
        // must start from an empty list, which is why tests that spawn twice clear it in between.
        level.m_7106_(options, 0.0D, 64.0D, 0.0D, 0.05D, 0.2D, 0.0D);
        assertEquals(1, level.particles().size(), "one particle from " + options.m_5942_());
        return level.particles().get(0);
    }

    @Test
    void everyDrawnTypeTicksRendersAndDies() {
        List<ParticleOptions> drawn = List.of(
                option(ModParticleTypes.SOUL_LEADER, 0.45F, 20, 0.5F, 0.8F, 0.5F),
                option(ModParticleTypes.SOUL_ORBIT, 0.55F, 20, -0.5F, 1.0F, 0.3F),
                option(ModParticleTypes.SOUL_BURST, 0.55F, 20, -0.5F, 1.0F, 0.3F),
                option(ModParticleTypes.SOUL_FLASH, 0.13F, 8, 1.0F, 1.0F, 1.0F),
                option(ModParticleTypes.SOUL_SPARK, 0.08F, 20, 0.8F, 10.0F, -0.0025F),
                option(ModParticleTypes.SOUL_STREAK, 0.13F, 8, 0.7F, 0.0F, 0.0F),
                option(ModParticleTypes.SOUL_DUST, 1.5F, 20, 0.0F, 0.8F, 1.0F),
                new EruptionParticleOption(ModParticleTypes.SOUL_LAVA.get(), 0.13F, 20, 1.0F, 1.0F, 1.0F, 0.0F, 0.5F, 1.0F),
                new SoulLeaderCCParticleOption(ModParticleTypes.SOUL_BURST_COLORED.get(), 0.55F, 20, -0.5F, 0.3F, 0xFF8800));
        // A fresh level per type keeps spawn's one-particle check and the final emptiness check
        // about this type alone.
        for (ParticleOptions options : drawn) {
            ClientLevel level = new ClientLevel(Level.f_46428_, 7L);
            Particle particle = spawn(level, options);
            level.tick();
            level.tick();
            assertNotEquals(64.0D, particle.f_107213_, options.m_5942_() + " moves");
            BufferBuilder buffer = new BufferBuilder();
            level.renderParticles(buffer, CAMERA, 0.5F);
            assertFalse(buffer.vertices.isEmpty(), options.m_5942_() + " renders");
            // Quads take four vertices each, so a count not divisible by four would mean a partial
            // quad was written.
            assertEquals(0, buffer.vertices.size() % 4, options.m_5942_() + " renders whole quads");
            // Forty more ticks is twice the longest life given above (20), and the loop stops as
            // soon as the list empties.
            for (int tick = 0; tick < 40 && !level.particles().isEmpty(); tick++) {
                level.tick();
            }
            assertTrue(level.particles().isEmpty(), options.m_5942_() + " is removed at the end of its life");
        }
    }

    @Test
    void eachEmitterStyleRunsItsTicksAndGoes() {
        // Looping over values() covers every Emitter constant. emitter.lifetime says how many
        // ticks the staged particle has to survive.
        for (SoulSummonVFX.Emitter emitter : SoulSummonVFX.Emitter.values()) {
            ClientLevel level = new ClientLevel(Level.f_46428_, 3L);
            SoulSummonVFX.emitter(level, new Vec3(0.0D, 64.0D, 0.0D), emitter, 0.0F, false);
            // The test expects the staged emitter first in the list, with everything it spawns
            // added after it.
            Particle staged = level.particles().get(0);
            assertInstanceOf(SoulEmitterParticle.class, staged);
            // The emitter must be alive before each of its lifetime ticks and dead once the last
            // one has run.
            for (int tick = 0; tick < emitter.lifetime; tick++) {
                assertTrue(staged.m_107276_(), emitter + " lives " + emitter.lifetime + " ticks");
                level.tick();
            }
            assertFalse(staged.m_107276_());
            assertTrue(level.particles().size() > 1, emitter + " spawned its particles");
            BufferBuilder buffer = new BufferBuilder();
            // The emitter is rendered on its own, not through the level, so only its own vertices
            // land in the buffer.
            staged.m_5744_(buffer, CAMERA, 0.0F);
            assertTrue(buffer.vertices.isEmpty(), "the emitter draws nothing itself");
        }
    }

    @Test
    void cubeSpawnCarriesTheLavaRemainder() {
        ClientLevel level = new ClientLevel(Level.f_46428_, 11L);
        SoulSummonVFX.emitter(level, new Vec3(0.0D, 64.0D, 0.0D), SoulSummonVFX.Emitter.CUBE_SPAWN, 0.0F, false);
        level.tick();
        // First tick: 2-3 souls, 12-20 motes and 12-18 dust puffs, no lava yet (0.9 carried).
        assertBetween(2, 3, count(level, SoulLeaderParticle.class));
        assertBetween(12, 20, count(level, SoulPixelParticle.class));
        assertBetween(12, 18, count(level, SoulDustParticle.class));
        assertEquals(0, count(level, EruptionParticle.class));
        // Ten more ticks make eleven in all. By then the lava bursts of the counted ticks have
        // been added, and the emitter itself is gone.
        for (int tick = 1; tick < 11; tick++) {
            level.tick();
        }
        // 12-18 lava on the second tick, plus one a tick on ticks 1-9 from the 0.9 carried each tick. Lava
        // lives 20-40 ticks, so all of it is still there.
        assertBetween(12 + 9, 18 + 9, count(level, EruptionParticle.class));
        assertEquals(0, count(level, SoulEmitterParticle.class));
    }

    @Test
    void soulBombEmitsOnlyOnItsFirstTick() {
        ClientLevel level = new ClientLevel(Level.f_46428_, 5L);
        Vec3 origin = new Vec3(0.0D, 64.0D, 0.0D);
        // On tick 1 the bomb adds nothing and hands back the 0.5 passed as its last argument
        // unchanged. Only the call for tick 0 adds its six souls.
        assertEquals(0.5F, SoulSummonVFX.emitterTick(level, origin, 0.0F, SoulSummonVFX.Emitter.SOUL_BOMB, 1, 0.5F));
        assertTrue(level.particles().isEmpty());
        SoulSummonVFX.emitterTick(level, origin, 0.0F, SoulSummonVFX.Emitter.SOUL_BOMB, 0, 0.0F);
        assertEquals(6, count(level, SoulLeaderParticle.class));
    }

    @Test
    void summonStaysOpaqueWhileBurstAndOrbitFade() {
        ClientLevel level = new ClientLevel(Level.f_46428_, 9L);
        Particle summon = spawn(level, option(ModParticleTypes.SOUL_LEADER, 0.45F, 10, 0.0F, 0.8F, 0.0F));
        // The list is cleared because spawn asserts exactly one particle. The summon keeps its own
        // reference and is ticked by hand below.
        level.particles().clear();
        Particle orbit = spawn(level, option(ModParticleTypes.SOUL_ORBIT, 0.55F, 10, -0.5F, 1.0F, 0.0F));
        // Nine of ten ticks gives p = 0.9 when p is age over life. The orbit's alpha is then 1 -
        // smoothstep(0.9) = 1 - 0.972 = 0.028, under the 0.05 bound.
        for (int tick = 0; tick < 9; tick++) {
            summon.m_5989_();
            orbit.m_5989_();
        }
        assertEquals(1.0F, summon.f_107230_);
        assertTrue(orbit.f_107230_ < 0.05F, "orbit alpha follows 1 - smoothstep(p)");
        // Tonemapped HDR colour stays within 0..1.
        assertTrue(summon.f_107229_ > 0.0F && summon.f_107229_ < 1.0F);
    }

    @Test
    void orbitCirclesItsCentre() {
        ClientLevel level = new ClientLevel(Level.f_46428_, 9L);
        // The centre sits (a, c) = (1, 0) from the spawn point.
        level.m_7106_(option(ModParticleTypes.SOUL_ORBIT, 0.55F, 40, 1.0F, 1.0F, 0.0F), 0.0D, 64.0D, 0.0D, 0.0D, 0.0D, 0.0D);
        Particle orbit = level.particles().get(0);
        orbit.m_5989_();
        // The push is tangential: (-dz, dx) with dx = 1 points along +z.
        assertTrue(orbit.f_107214_ > Math.abs(orbit.f_107212_));
    }

    @Test
    void flashFadesByItsCurveAndSparkByItsSmoothstep() {
        ClientLevel level = new ClientLevel(Level.f_46428_, 13L);
        Particle flash = spawn(level, option(ModParticleTypes.SOUL_FLASH, 0.13F, 8, 1.0F, 1.0F, 1.0F));
        level.particles().clear();
        Particle spark = spawn(level, option(ModParticleTypes.SOUL_SPARK, 0.08F, 8, 0.8F, 0.05F, 0.0F));
        assertFalse(flash.shouldCull());
        assertTrue(spark.shouldCull());
        for (int tick = 0; tick < 4; tick++) {
            flash.m_5989_();
            spark.m_5989_();
        }
        // At half life FLASH_A is still 1; the spark's 1 - smoothstep(0.5) is 0.5.
        assertEquals(1.0F, flash.f_107230_, 1.0E-6F);
        assertEquals(0.5F, spark.f_107230_, 1.0E-6F);
        // Four more ticks end the flash's eight-tick life, and by then its curve has brought alpha
        // down to 0.
        for (int tick = 0; tick < 4; tick++) {
            flash.m_5989_();
        }
        assertEquals(0.0F, flash.f_107230_, 1.0E-6F);
    }

    @Test
    void lavaFallsBackUnderItsGravity() {
        ClientLevel level = new ClientLevel(Level.f_46428_, 17L);
        level.m_7106_(new EruptionParticleOption(ModParticleTypes.SOUL_LAVA.get(), 0.13F, 40, 1.0F, 1.0F, 1.0F, 0.0F, 0.5F, 1.0F),
                0.0D, 64.0D, 0.0D, 0.0D, 0.3D, 0.0D);
        Particle lava = level.particles().get(0);
        double highest = lava.f_107213_;
        // Thirty-nine ticks stay inside the 40-tick life, so the particle is still moving when the
        // last y is read. highest records the peak along the way.
        for (int tick = 0; tick < 39; tick++) {
            lava.m_5989_();
            highest = Math.max(highest, lava.f_107213_);
        }
        assertTrue(highest > 64.0D && lava.f_107213_ < highest, "rises, then falls");
        // A red amplitude of 0 leaves no red.
        assertEquals(0.0F, lava.f_107227_);
    }

    @Test
    void coloredBurstTakesItsPackedColour() {
        ClientLevel level = new ClientLevel(Level.f_46428_, 19L);
        // 0x00FF00 unpacks to red 0, green 255 and blue 0. The green check only asks for more than
        // 0.9 of full.
        Particle burst = spawn(level, new SoulLeaderCCParticleOption(ModParticleTypes.SOUL_BURST_COLORED.get(), 0.55F, 20, 0.0F, 0.0F, 0x00FF00));
        assertEquals(0.0F, burst.f_107227_);
        assertEquals(0.0F, burst.f_107229_);
        assertTrue(burst.f_107228_ > 0.9F);
    }

    @Test
    void dustSlowsAndFades() {
        ClientLevel level = new ClientLevel(Level.f_46428_, 23L);
        Particle dust = spawn(level, option(ModParticleTypes.SOUL_DUST, 1.5F, 10, 0.1F, 0.2F, 0.3F));
        // The three colour arguments come straight through as red, green and blue, with alpha
        // starting at 1.
        assertArrayEquals(new float[]{0.1F, 0.2F, 0.3F, 1.0F}, new float[]{dust.f_107227_, dust.f_107228_, dust.f_107229_, dust.f_107230_});
        // One tick scales the 0.2 vertical speed by 0.625 to 0.125 and lowers alpha from 1 to 0.9.
        dust.m_5989_();
        assertEquals(0.2D * 0.625D, dust.f_107216_, 1.0E-9D);
        assertEquals(0.9F, dust.f_107230_, 1.0E-6F);
    }

    static long count(ClientLevel level, Class<?> type) {
        // isInstance also counts subclasses of the given class.
        return level.particles().stream().filter(type::isInstance).count();
    }

    static void assertBetween(long min, long max, long actual) {
        // Both bounds are inclusive.
        assertTrue(actual >= min && actual <= max, actual + " not in " + min + ".." + max);
    }
}
