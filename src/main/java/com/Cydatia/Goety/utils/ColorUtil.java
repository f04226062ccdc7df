package com.Cydatia.Goety.utils;

import com.Cydatia.Goety.client.particles.IllagerRuneParticle;

/**
 * Colour helpers: a packed rgb split into 0..1 channels, curve sampling and HDR tonemapping.
 */
public class ColorUtil {
    public final float red;
    public final float green;
    public final float blue;

    public ColorUtil(int rgb) {
        this.red = (rgb >> 16 & 255) / 255.0F;
        this.green = (rgb >> 8 & 255) / 255.0F;
        this.blue = (rgb & 255) / 255.0F;
    }

    /** The curve's value at {@code t}; the rule of {@link IllagerRuneParticle#sample}. */
    public static float sample(float[] curve, float t) {
        return IllagerRuneParticle.sample(curve, t);
    }

    /**
     * HDR channels into 0..1 by Reinhard compression, v / (1 + v): 1 maps to 0.5 and 100 to about 0.99.
     */
    public static float[] toLdr(float r, float g, float b) {
        return new float[]{r / (1.0F + r), g / (1.0F + g), b / (1.0F + b)};
    }
}
