package com.Cydatia.Goety.client.render;

import com.Cydatia.Goety.Goety;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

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

    /** One beam type per texture, made once, so every request for a texture batches into the same buffer. */
    private static final Map<ResourceLocation, RenderType> ENCHANTED_BEAMS = new HashMap<>();

    /** The enchant beam's ribbon: textured, coloured quads drawn with {@code texture}. */
    public static RenderType enchantedBeam(ResourceLocation texture) {
        return ENCHANTED_BEAMS.computeIfAbsent(texture,
                key -> new RenderType(Goety.location("enchanted_beam").toString(), key));
    }
}
