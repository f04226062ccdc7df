// Stand-in for Minecraft's Mth: the maths helpers the mod calls, by their production names.
package net.minecraft.util;

public class Mth {
    /** PI. */
    public static final float f_13988_ = (float) Math.PI;

    /** sin(radians). */
    public static float m_14031_(float radians) {
        return (float) Math.sin(radians);
    }

    /** cos(radians). */
    public static float m_14089_(float radians) {
        return (float) Math.cos(radians);
    }

    /** clamp(value, min, max). */
    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /** lerp(delta, start, end) for doubles. */
    public static double m_14139_(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    /** lerp(delta, start, end) for floats. */
    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /** wrapDegrees(degrees): the same angle in [-180, 180). */
    public static float m_14177_(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) {
            wrapped -= 360.0F;
        }
        if (wrapped < -180.0F) {
            wrapped += 360.0F;
        }
        return wrapped;
    }
}
