package com.Cydatia.Goety.client.particles;

import com.mojang.blaze3d.vertex.BufferBuilder;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class IllagerRuneParticleTest {
    private static final float SWIRL = 0.3F;

    private static IllagerRuneParticle rune() {
        ClientLevel level = new ClientLevel(Level.f_46428_, 1L);
        // Two blocks east of the centre (0, 0), rising 0.1 a tick, tinted red, 20 ticks of life.
        return new IllagerRuneParticle(level, 2.0D, 64.0D, 0.0D, 0.0D, 0.1D, 0.0D, 0.0D, 0.0D, SWIRL,
                1.0F, 0.0F, 0.0F, new TextureAtlasSprite(0.5F, 0.75F, 0.25F, 0.5F), 0.4F, 20);
    }

    @Test
    void runeSwirlsAboutItsCentreWithItsCurves() {
        IllagerRuneParticle rune = rune();
        // Alpha starts at RUNE_ALPHA[0] = 0 and heat at 0.02, so the colour is nearly the tint.
        assertEquals(0.0F, rune.f_107230_);
        assertEquals(0.02F, rune.f_107228_, 1.0E-6F);
        for (int tick = 1; tick <= 10; tick++) {
            rune.m_5989_();
            double angle = Math.atan2(rune.f_107214_, rune.f_107212_);
            assertEquals(2.0D, Math.hypot(rune.f_107212_, rune.f_107214_), 1.0E-9D, "keeps its distance to the axis");
            assertEquals(Math.IEEEremainder(tick * SWIRL, 2.0D * Math.PI), angle, 1.0E-6D);
            assertEquals(64.0D + 0.1D * tick, rune.f_107213_, 1.0E-9D);
        }
        // At half life heat is past its peak at 0.885, so the rune glows near white; alpha is 1.
        assertEquals(1.0F, rune.f_107230_);
        assertEquals(0.885F, rune.f_107228_, 1.0E-6F);
        assertEquals(0.4F, rune.m_5902_(0.0F), 1.0E-6F);
        BufferBuilder buffer = new BufferBuilder();
        rune.m_5744_(buffer, new Camera(new Vec3(0.0D, 64.0D, -5.0D), 0.0F, 0.0F), 0.0F);
        assertEquals(4, buffer.vertices.size());
        // Each glyph is a 2x2 cell of the 16-unit sprite: an eighth of its width.
        float width = Math.abs(buffer.vertices.get(0).u() - buffer.vertices.get(2).u());
        assertEquals(0.25F / 8.0F, width, 1.0E-6F);
        for (int tick = 11; tick <= 21; tick++) {
            rune.m_5989_();
        }
        assertFalse(rune.m_107276_());
        assertEquals(0.0F, rune.m_5902_(0.0F), 1.0E-6F, "shrinks to nothing at death");
    }

    @Test
    void sampleClampsAndInterpolates() {
        assertEquals(0.0F, IllagerRuneParticle.sample(IllagerRuneParticle.RUNE_ALPHA, -1.0F));
        assertEquals(1.0F, IllagerRuneParticle.sample(IllagerRuneParticle.RUNE_ALPHA, 2.0F));
        assertEquals((0.259F + 0.5F) / 2.0F, IllagerRuneParticle.sample(IllagerRuneParticle.RUNE_ALPHA, 0.125F), 1.0E-6F);
    }
}
