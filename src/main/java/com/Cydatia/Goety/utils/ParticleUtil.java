package com.Cydatia.Goety.utils;

import net.minecraft.client.particle.Particle;

/**
 * Particle helpers.
 */
public class ParticleUtil {
    /** Sets the particle's colour from HDR channels, tonemapped into 0..1. */
    public static void setHdrColor(Particle particle, float r, float g, float b) {
        float[] ldr = ColorUtil.toLdr(r, g, b);
        particle.m_107253_(ldr[0], ldr[1], ldr[2]);
    }
}
