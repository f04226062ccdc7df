// Stand-in for blaze3d's VertexFormat: the layout of a buffer's vertices; the stand-in buffers record every element.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    /** How vertices are joined into primitives. */
    public enum Mode {
        QUADS
    }
}
