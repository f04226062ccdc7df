// Stand-in for blaze3d's VertexConsumer: the vertex chain the mod writes.
package com.mojang.blaze3d.vertex;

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
}
