package com.Cydatia.Goety.client.particles;

/**
 * The green hues the soul-summon effects use in place of their blue soul colours when {@code alternate} is set.
 * Colours are rgb triples.
 */
public final class NecroVFXPalette {
    public static final float[] GREEN_HUE = {0.1F, 1.0F, 0.3F};
    public static final float[] BRIGHT_HUE = {0.4F, 1.0F, 0.5F};
    public static final float[] CHARTREUSE_HUE = {0.5F, 1.0F, 0.0F};
    public static final float[] LIME_HUE = {0.6F, 1.0F, 0.2F};
    public static final float[] DARK = {0.02F, 0.1F, 0.03F};
    /** Green counterparts of the blue soul smoke. */
    private static final float[][] SMOKE = {{0.0F, 0.6F, 0.2F}, {0.1F, 0.8F, 0.3F}, {0.2F, 1.0F, 0.4F}};

    private NecroVFXPalette() {
    }

    /** The colour {@code t} of the way from {@code a} to {@code b}. */
    public static float[] lerp(float t, float[] a, float[] b) {
        return new float[]{a[0] + (b[0] - a[0]) * t, a[1] + (b[1] - a[1]) * t, a[2] + (b[2] - a[2]) * t};
    }

    /**
     * The green for a blue soul colour {0, v, 1}: v, from about 0.2 to 1, runs from green to lime as it runs
     * from deep blue to cyan there.
     */
    public static float[] greenHue(float v) {
        return lerp(v, GREEN_HUE, LIME_HUE);
    }

    public static float[] smokeColour(int index) {
        return SMOKE[index];
    }

    public static int smokeColours() {
        return SMOKE.length;
    }
}
