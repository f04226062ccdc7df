// Stand-in for the Minecraft client: the singleton and the parts of it the mod reaches.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final ParticleEngine particleEngine = new ParticleEngine();

    /** getInstance(). */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** level: the client level, null outside a world. */
    public ClientLevel f_91073_;
    /** gameRenderer. */
    public final GameRenderer f_91063_ = new GameRenderer();
    private final RenderBuffers renderBuffers = new RenderBuffers();

    /** renderBuffers(). */
    public RenderBuffers m_91269_() {
        return this.renderBuffers;
    }
}
