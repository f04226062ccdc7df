// Stand-in for blaze3d's VertexConsumer: the vertex chain the mod writes.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public interface VertexConsumer {
    /** vertex(x, y, z). */
    VertexConsumer m_5483_(double x, double y, double z);

    /** uv(u, v). */
    VertexConsumer m_7421_(float u, float v);

    /** color(r, g, b, a). */
    VertexConsumer m_85950_(float r, float g, float b, float a);

    /** uv2(u, v): packed light. */
    VertexConsumer m_7120_(int u, int v);

    /** endVertex(). */
    void m_5752_();

    /** vertex(pose, x, y, z): the position carried through the pose matrix. */
    default VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        Vector4f position = pose.transform(new Vector4f(x, y, z, 1.0F));
        return this.m_5483_(position.x(), position.y(), position.z());
    }

    /** color(argb): a packed colour, alpha in the top byte. */
    default VertexConsumer m_193479_(int argb) {
        return this.m_85950_((argb >> 16 & 0xFF) / 255.0F, (argb >> 8 & 0xFF) / 255.0F, (argb & 0xFF) / 255.0F,
                (argb >>> 24) / 255.0F);
    }
}
