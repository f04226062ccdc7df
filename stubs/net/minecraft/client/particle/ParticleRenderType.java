// Stand-in for Minecraft's ParticleRenderType: the render pass a particle is drawn in.
package net.minecraft.client.particle;

public interface ParticleRenderType {
    /** PARTICLE_SHEET_TRANSLUCENT. */
    ParticleRenderType f_107431_ = new ParticleRenderType() {
    };
    /** NO_RENDER. */
    ParticleRenderType f_107434_ = new ParticleRenderType() {
    };
}
