// Stand-in for the Minecraft client: the singleton and the parts of it the mod reaches.
package net.minecraft.client;

import net.minecraft.client.particle.ParticleEngine;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final ParticleEngine particleEngine = new ParticleEngine();

    /** getInstance(). */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }
}
