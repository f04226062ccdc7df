// Stand-in for Minecraft's MultiBufferSource: hands out one vertex buffer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    /** getBuffer(type). */
    VertexConsumer m_6299_(RenderType type);

    /** The immediate source: each type's buffer fills until its batch is ended, which draws it. */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> building = new HashMap<>();
        /** Stand-in only: the vertices drawn for each type, and how many times each type's batch was ended. */
        public final Map<RenderType, List<BufferBuilder.Vertex>> drawn = new HashMap<>();
        public final Map<RenderType, Integer> flushes = new HashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return this.building.computeIfAbsent(type, key -> new BufferBuilder());
        }

        /** endBatch(type): draws what the type's buffer holds and starts it afresh. */
        public void m_109912_(RenderType type) {
            this.flushes.merge(type, 1, Integer::sum);
            BufferBuilder buffer = this.building.remove(type);
            if (buffer != null) {
                this.drawn.computeIfAbsent(type, key -> new ArrayList<>()).addAll(buffer.vertices);
            }
        }
    }
}
