// Stand-in for Minecraft's RenderType: a named render pass that buffers are batched by.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private final String name;
    private final ResourceLocation texture;

    /**
     * A pass named {@code name} drawing with {@code texture}. The host's constructor takes the vertex format, mode
     * and buffer size and the GL state to set up and clear instead (the texture is bound by that set-up); the
     * stand-in's buffers record vertices whatever their format, so it keeps only what tells passes apart.
     */
    public RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    @Override
    public String toString() {
        return this.name + "[" + this.texture + "]";
    }
}
