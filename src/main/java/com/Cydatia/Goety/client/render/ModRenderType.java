package com.Cydatia.Goety.client.render;

import com.Cydatia.Goety.Goety;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;

/**
 * The mod's render types. It extends RenderType only so that the game's protected state shards are in reach.
 */
public class ModRenderType extends RenderType {
    /**
     * Soul particles: untextured and sprite quads in one pass, told apart by the MODE each vertex carries in its
     * light coordinates. Set up as the game's translucent particle sheet, with the game's particle shader.
     */
    public static final ParticleRenderType PARTICLE_SOUL = new ParticleRenderType() {
        @Override
        public void m_6505_(BufferBuilder builder, TextureManager textureManager) {
            RenderSystem.setShader(GameRenderer::m_172829_);
            RenderSystem.depthMask(true);
            RenderSystem.setShaderTexture(0, TextureAtlas.f_118260_);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            // Position, uv, colour and light: the order SoulLeaderParticle.quad writes.
            builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85813_);
        }

        @Override
        public void m_6294_(Tesselator tesselator) {
            tesselator.m_85914_();
        }

        @Override
        public String toString() {
            return "goety:particle_soul";
        }
    };

    /** One beam type per texture, made once, so every request for a texture batches into the same buffer. */
    private static final Map<ResourceLocation, RenderType> ENCHANTED_BEAMS = new HashMap<>();

    private ModRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                          boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
    }

    /** The enchant beam's ribbon: translucent, unculled position-texture-colour quads drawn with {@code texture}. */
    public static RenderType enchantedBeam(ResourceLocation texture) {
        return ENCHANTED_BEAMS.computeIfAbsent(texture, key -> m_173215_(Goety.location("enchanted_beam").toString(),
                DefaultVertexFormat.f_85819_, VertexFormat.Mode.QUADS, 256, false, true,
                CompositeState.m_110628_()
                        .m_173292_(new ShaderStateShard(GameRenderer::m_172820_))
                        .m_173290_(new TextureStateShard(key, false, false))
                        .m_110685_(f_110139_)
                        .m_110661_(f_110110_)
                        .m_110691_(false)));
    }
}
