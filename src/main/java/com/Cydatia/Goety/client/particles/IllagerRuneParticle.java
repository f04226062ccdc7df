package com.Cydatia.Goety.client.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.Mth;

/**
 * A rune glyph swirling about a center point. Each particle picks one of the glyphs from an 8x8
 * rune sheet; its heat, alpha and size follow curves sampled over its life.
 */
public class IllagerRuneParticle extends VortexParticle {
    /** Alpha over life: fades in, then stays opaque. */
    public static final float[] RUNE_ALPHA = {
            0.000f, 0.074f, 0.259f, 0.500f, 0.741f, 0.926f,
            1.000f, 1.000f, 1.000f, 1.000f, 1.000f, 1.000f, 1.000f, 1.000f,
            1.000f, 1.000f, 1.000f, 1.000f, 1.000f, 1.000f, 1.000f};

    /** Heat 0..1 over life: warms toward the mid-life peak, then cools. */
    public static final float[] RUNE_HEAT = {
            0.02f, 0.062f, 0.174f, 0.331f, 0.511f, 0.691f, 0.848f, 0.959f,
            1.000f, 0.943f, 0.885f, 0.826f, 0.768f, 0.709f, 0.651f, 0.593f,
            0.534f, 0.476f, 0.417f, 0.359f, 0.300f};

    /** Relative size over life: holds full size, then shrinks to 0 at death. */
    public static final float[] RUNE_SIZE = {
            1.000f, 1.000f, 1.000f, 1.000f, 1.000f, 1.000f, 1.000f, 1.000f,
            1.000f, 1.000f, 1.000f, 1.000f, 1.000f, 1.000f, 1.000f, 0.980f,
            0.917f, 0.799f, 0.615f, 0.352f, 0.000f};

    /** Number of glyphs on the sheet and the sheet's grid width. */
    public static final int FRAMES = 41;
    private static final int GRID = 8;

    private final float baseSize;
    private final float runeU0, runeU1, runeV0, runeV1;

    public IllagerRuneParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd,
                               double centerX, double centerZ, float swirl, float tintRed, float tintGreen, float tintBlue,
                               TextureAtlasSprite sprite, float size, int lifetime) {
        super(level, x, y, z, xd, yd, zd, centerX, centerZ, swirl, tintRed, tintGreen, tintBlue, lifetime);
        this.m_108337_(sprite);
        // Each glyph occupies a 2x2 cell of the sprite's 16-unit UV space, laid out on an 8-wide grid.
        int frame = this.f_107223_.m_188503_(FRAMES);
        int col = frame % GRID;
        int row = frame / GRID;
        float cell = 2.0F;
        this.runeU0 = sprite.m_118367_(col * cell);
        this.runeU1 = sprite.m_118367_((col + 1) * cell);
        this.runeV0 = sprite.m_118393_(row * cell);
        this.runeV1 = sprite.m_118393_((row + 1) * cell);
        this.baseSize = size;
        this.f_107663_ = size;
        this.updateLook(0.0F);
    }

    @Override
    protected void updateLook(float t) {
        this.applyHeat(sample(RUNE_HEAT, t), sample(RUNE_ALPHA, t));
    }

    @Override
    public float m_5902_(float partialTicks) {
        // t is not clamped here; sample clamps it, and at age == lifetime RUNE_SIZE yields 0.
        float t = (this.f_107224_ + partialTicks) / this.f_107225_;
        return this.baseSize * sample(RUNE_SIZE, t);
    }

    @Override
    protected float m_5970_() {
        return this.runeU0;
    }

    @Override
    protected float m_5952_() {
        return this.runeU1;
    }

    @Override
    protected float m_5951_() {
        return this.runeV0;
    }

    @Override
    protected float m_5950_() {
        return this.runeV1;
    }

    /**
     * This is a piecewise-linear lookup over evenly spaced points. t is clamped to 0..1, and the
     * index is capped at length-2 so t=1 still reads the last pair. It needs at least two entries.
     * Example: RUNE_ALPHA has 21 entries, so t=0.125 gives pos 2.5, halfway between 0.259 and
     * 0.500, about 0.38.
     */
    public static float sample(float[] array, float t) {
        float pos = Mth.m_14036_(t, 0.0F, 1.0F) * (array.length - 1);
        int index = Math.min((int)pos, array.length - 2);
        return Mth.m_14179_(pos - index, array[index], array[index + 1]);
    }
}
