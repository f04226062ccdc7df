package com.Cydatia.Goety.client.render;

import net.minecraft.client.particle.ParticleRenderType;

/**
 * The mod's render types.
 */
public class ModRenderType {
    /**
     * Soul particles: untextured and sprite quads in one pass, told apart by the MODE each vertex carries in its
     * light coordinates.
     */
    public static final ParticleRenderType PARTICLE_SOUL = new ParticleRenderType() {
        @Override
        public String toString() {
            return "goety:particle_soul";
        }
    };
}
