/*
 * Checks where SoulSummonVFX's effects end up. On a ServerLevel they are recorded in sentParticles
 * with their count and motion, and on a ClientLevel they are added straight to particles(). The
 * level's type picks the path, so the same call is run against both kinds of level and the results
 * are compared. RANDOM is one static RandomSource shared by every test, so the values a test draws
 * from it depend on the calls made before. For that reason the assertions use ranges and
 * relations, not exact draws. count and assertBetween come from ParticlesTest.
 */
package com.Cydatia.Goety.client.particles;

import com.Cydatia.Goety.LoadedMod;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static com.Cydatia.Goety.client.particles.ParticlesTest.assertBetween;
import static com.Cydatia.Goety.client.particles.ParticlesTest.count;
import static org.junit.jupiter.api.Assertions.*;

class SoulSummonVFXTest {
    private static final Vec3 ORIGIN = new Vec3(0.5D, 64.0D, 0.5D);
    private static final RandomSource RANDOM = RandomSource.m_216335_(1L);

    @BeforeAll
    static void load() throws Exception {
        LoadedMod.load();
    }

    @Test
    void burstAddsSoulsSparksAndDustOnTheClient() {
        ClientLevel level = new ClientLevel(Level.f_46428_, 2L);
        // The counts are random, so only their ranges are checked: 10 to 20 souls, 16 to 30 sparks
        // and 40 to 50 dust puffs.
        SoulSummonVFX.burst(level, ORIGIN, 90.0F);
        assertBetween(10, 20, count(level, SoulLeaderParticle.class));
        assertBetween(16, 30, count(level, SoulPixelParticle.class));
        assertBetween(40, 50, count(level, SoulDustParticle.class));
    }

    @Test
    void bombSoulSendsOneBurstFromTheServer() {
        ServerLevel level = new ServerLevel(Level.f_46428_, 2L);
        // Only one burst entry is sent. Its motion carries the launch instead of a spread, as the
        // comment below explains.
        SoulSummonVFX.bombSoul(level, ORIGIN, RANDOM, false);
        assertEquals(1, level.sentParticles.size());
        ServerLevel.SentParticles sent = level.sentParticles.get(0);
        assertSame(ModParticleTypes.SOUL_BURST.get(), sent.options().m_6012_());
        // Count 0 with speed 1 sends the launch as the particle's motion; the soul leaves upward.
        assertEquals(0, sent.count());
        assertTrue(sent.dy() >= 0.05D);
    }

    @Test
    void everyCallSendsOnAServerAndAddsOnAClient() {
        // Effects that reach the server: each sends its particles there and adds them on a client.
        List<Consumer<Level>> sent = List.of(
                level -> SoulSummonVFX.emitter(level, ORIGIN, SoulSummonVFX.Emitter.SOUL_BOMB, 0.0F, true),
                level -> SoulSummonVFX.flash(level, ORIGIN, 3, 30.0D, 2.0D),
                level -> SoulSummonVFX.soulRandom(level, ORIGIN, 20, 0.0D, 0.5D, 0.0D),
                level -> SoulSummonVFX.spark(level, ORIGIN, RANDOM),
                level -> SoulSummonVFX.soulLava(level, ORIGIN, RANDOM, true),
                level -> SoulSummonVFX.cubeFloatingSpark(level, ORIGIN, RANDOM, false),
                level -> SoulSummonVFX.cubeDust(level, ORIGIN, RANDOM, true),
                level -> SoulSummonVFX.bombSoul(level, ORIGIN, RANDOM, true),
                level -> SoulSummonVFX.shockwaveSoul(level, ORIGIN, RANDOM, 0x40FF40));
        // The server and the client get the same effect and the same long argument. Equal sizes
        // mean each sent entry shows up as one particle on the client.
        for (Consumer<Level> effect : sent) {
            ServerLevel server = new ServerLevel(Level.f_46428_, 4L);
            ClientLevel client = new ClientLevel(Level.f_46428_, 4L);
            effect.accept(server);
            effect.accept(client);
            assertFalse(server.sentParticles.isEmpty());
            assertEquals(server.sentParticles.size(), client.particles().size());
        }
        // Client-side only: nothing is sent, the particles are added directly.
        List<Consumer<Level>> clientOnly = List.of(
                level -> SoulSummonVFX.soul(level, ORIGIN, 45.0F),
                level -> SoulSummonVFX.dust(level, ORIGIN, RANDOM, true),
                level -> SoulSummonVFX.soulOrbit(level, ORIGIN, RANDOM, false),
                level -> SoulSummonVFX.soulStreak(level, ORIGIN, RANDOM, true));
        // These effects add nothing to sentParticles on the server and add exactly one particle on
        // the client.
        for (Consumer<Level> effect : clientOnly) {
            ServerLevel server = new ServerLevel(Level.f_46428_, 4L);
            ClientLevel client = new ClientLevel(Level.f_46428_, 4L);
            effect.accept(server);
            effect.accept(client);
            assertTrue(server.sentParticles.isEmpty());
            assertEquals(1, client.particles().size());
        }
    }

    @Test
    void emitterCarriesOrdinalHeadingAndFlag() {
        ServerLevel level = new ServerLevel(Level.f_46428_, 2L);
        // The emitter's settings travel inside a plain MCDEffectOption: its ordinal in life, the
        // 30 passed in in a, and the flag in alternate.
        SoulSummonVFX.emitter(level, ORIGIN, SoulSummonVFX.Emitter.SOUL_BOMB, 30.0F, true);
        MCDEffectOption option = (MCDEffectOption) level.sentParticles.get(0).options();
        assertEquals(SoulSummonVFX.Emitter.SOUL_BOMB.ordinal(), option.life);
        assertEquals(30.0F, option.a);
        assertTrue(option.alternate);
    }

    @Test
    void flashSharesOneSpeedAndAlternateTintsLime() {
        ServerLevel level = new ServerLevel(Level.f_46428_, 6L);
        // Every sent flash must have the same speed, drawn once in [1.5, 4.5). With the flag true,
        // each one carries NecroVFXPalette.LIME_HUE as its a, b and c.
        SoulSummonVFX.flash(level, ORIGIN, true);
        assertBetween(40, 50, level.sentParticles.size());
        double speed = speed(level.sentParticles.get(0));
        assertTrue(speed >= 1.5D && speed < 4.5D);
        for (ServerLevel.SentParticles sent : level.sentParticles) {
            assertEquals(speed, speed(sent), 1.0E-9D);
            MCDEffectOption option = (MCDEffectOption) sent.options();
            assertArrayEquals(NecroVFXPalette.LIME_HUE, new float[]{option.a, option.b, option.c});
        }
    }

    /**
     * This is the length of the sent motion vector, which flashSharesOneSpeedAndAlternateTintsLime
     * compares across every entry.
     */
    private static double speed(ServerLevel.SentParticles sent) {
        return Math.sqrt(sent.dx() * sent.dx() + sent.dy() * sent.dy() + sent.dz() * sent.dz());
    }
}
