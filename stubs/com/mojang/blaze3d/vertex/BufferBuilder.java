// Stand-in for blaze3d's BufferBuilder: records every vertex it is given.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    /** One finished vertex. */
    public record Vertex(float x, float y, float z, float u, float v, float r, float g, float b, float a, int light) {
    }

    public final List<Vertex> vertices = new ArrayList<>();
    private float x, y, z, u, v, r, g, b, a;
    private int light;

    /** begin(mode, format): the stand-in records whatever it is given, so there is nothing to start. */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
    }

    public VertexConsumer m_5483_(double x, double y, double z) {
        this.x = (float) x;
        this.y = (float) y;
        this.z = (float) z;
        return this;
    }

    public VertexConsumer m_7421_(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public VertexConsumer m_85950_(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
        return this;
    }

    public VertexConsumer m_7120_(int u, int v) {
        this.light = u | v << 16;
        return this;
    }

    public void m_5752_() {
        this.vertices.add(new Vertex(this.x, this.y, this.z, this.u, this.v, this.r, this.g, this.b, this.a, this.light));
    }
}
