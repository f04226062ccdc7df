// Stand-in for Minecraft's TextureAtlasSprite: a sprite's region of the atlas.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
    private final float u0;
    private final float u1;
    private final float v0;
    private final float v1;

    public TextureAtlasSprite(float u0, float u1, float v0, float v1) {
        this.u0 = u0;
        this.u1 = u1;
        this.v0 = v0;
        this.v1 = v1;
    }

    /** getU(u): the atlas U for u in the sprite's 0..16 space. */
    public float m_118367_(double u) {
        return this.u0 + (this.u1 - this.u0) * (float) u / 16.0F;
    }

    /** getV(v): the atlas V for v in the sprite's 0..16 space. */
    public float m_118393_(double v) {
        return this.v0 + (this.v1 - this.v0) * (float) v / 16.0F;
    }
}
