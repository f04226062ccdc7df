// Stand-in for Minecraft's RenderType: a named render pass that buffers are batched by; its GL set-up does nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;

/**
 * Keeps no name, format, mode, buffer size or state, unlike Minecraft. Here the builder's setters
 * ignore their shards and createCompositeState returns an empty state, whereas Minecraft records
 * each shard and runs them when the type is set up.
 */
public abstract class RenderType extends RenderStateShard {
    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling,
                      boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
    }

    /** create(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, state). */
    public static CompositeRenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                                boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new CompositeRenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload);
    }

    static final class CompositeRenderType extends RenderType {
        CompositeRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                            boolean affectsCrumbling, boolean sortOnUpload) {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, () -> { }, () -> { });
        }
    }

    /** The state shards a render type sets up. */
    public static final class CompositeState {
        /** builder(). */
        public static CompositeStateBuilder m_110628_() {
            return new CompositeStateBuilder();
        }

        public static class CompositeStateBuilder {
            /** setShaderState. */
            public CompositeStateBuilder m_173292_(RenderStateShard.ShaderStateShard shader) {
                return this;
            }

            /** setTextureState. */
            public CompositeStateBuilder m_173290_(RenderStateShard.EmptyTextureStateShard texture) {
                return this;
            }

            /** setTransparencyState. */
            public CompositeStateBuilder m_110685_(RenderStateShard.TransparencyStateShard transparency) {
                return this;
            }

            /** setCullState. */
            public CompositeStateBuilder m_110661_(RenderStateShard.CullStateShard cull) {
                return this;
            }

            /** createCompositeState(outline). */
            public CompositeState m_110691_(boolean outline) {
                return new CompositeState();
            }
        }
    }
}
