// Stand-in for Minecraft's ParticleRenderType: the render pass a particle is drawn in; the game's own passes set up
// nothing here.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.Tesselator;

import net.minecraft.client.renderer.texture.TextureManager;

public interface ParticleRenderType {
    /** PARTICLE_SHEET_TRANSLUCENT. */
    ParticleRenderType f_107431_ = new ParticleRenderType() {
        @Override
        public void m_6505_(BufferBuilder builder, TextureManager textureManager) {
        }

        @Override
        public void m_6294_(Tesselator tesselator) {
        }
    };
    /** NO_RENDER. */
    ParticleRenderType f_107434_ = new ParticleRenderType() {
        @Override
        public void m_6505_(BufferBuilder builder, TextureManager textureManager) {
        }

        @Override
        public void m_6294_(Tesselator tesselator) {
        }
    };

    /** begin(builder, textureManager): sets up the pass and starts the buffer. */
    void m_6505_(BufferBuilder builder, TextureManager textureManager);

    /** end(tesselator): draws the pass. */
    void m_6294_(Tesselator tesselator);
}
