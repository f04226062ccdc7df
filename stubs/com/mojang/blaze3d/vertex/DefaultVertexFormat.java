// Stand-in for blaze3d's DefaultVertexFormat: the game's vertex layouts.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    /** PARTICLE: position, uv, colour, light. */
    public static final VertexFormat f_85813_ = new VertexFormat();
    /** POSITION_TEX_COLOR. */
    public static final VertexFormat f_85819_ = new VertexFormat();
}
