// Stand-in for Minecraft's TextureSheetParticle: a single quad that samples an atlas sprite.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/**
 * Maps the quad's U and V edges to the sprite's atlas region, where 0 and 16 give its two edges,
 * so a sprite must be set before rendering.
 */
public abstract class TextureSheetParticle extends SingleQuadParticle {
    /** sprite. */
    protected TextureAtlasSprite f_108321_;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    /** setSprite(sprite). */
    protected void m_108337_(TextureAtlasSprite sprite) {
        this.f_108321_ = sprite;
    }

    @Override
    protected float m_5970_() {
        return this.f_108321_.m_118367_(0.0D);
    }

    @Override
    protected float m_5952_() {
        return this.f_108321_.m_118367_(16.0D);
    }

    @Override
    protected float m_5951_() {
        return this.f_108321_.m_118393_(0.0D);
    }

    @Override
    protected float m_5950_() {
        return this.f_108321_.m_118393_(16.0D);
    }
}
