// Stand-in for Minecraft's RenderStateShard: a piece of GL state that a render type sets up and clears; the
// stand-in renderer draws nothing, so no shard's set-up does anything.
package net.minecraft.client.renderer;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/**
 * Unlike Minecraft, whose shards keep their name and run the given set-up and clear actions, this
 * stub drops every constructor argument, so the cull flag, shader supplier and texture have no
 * effect.
 */
public abstract class RenderStateShard {
    /** TRANSLUCENT_TRANSPARENCY. */
    protected static final TransparencyStateShard f_110139_ = new TransparencyStateShard("translucent_transparency", () -> { }, () -> { });
    /** NO_CULL. */
    protected static final CullStateShard f_110110_ = new CullStateShard(false);

    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
    }

    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name, Runnable setupState, Runnable clearState) {
            super(name, setupState, clearState);
        }
    }

    public static class CullStateShard extends RenderStateShard {
        public CullStateShard(boolean useCull) {
            super("cull", () -> { }, () -> { });
        }
    }

    public static class ShaderStateShard extends RenderStateShard {
        public ShaderStateShard(Supplier<ShaderInstance> shader) {
            super("shader", () -> { }, () -> { });
        }
    }

    public static class EmptyTextureStateShard extends RenderStateShard {
        public EmptyTextureStateShard(Runnable setupState, Runnable clearState) {
            super("texture", setupState, clearState);
        }
    }

    public static class TextureStateShard extends EmptyTextureStateShard {
        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
            super(() -> { }, () -> { });
        }
    }
}
