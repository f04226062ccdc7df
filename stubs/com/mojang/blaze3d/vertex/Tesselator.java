// Stand-in for blaze3d's Tesselator: draws the shared buffer; nothing is drawn here.
package com.mojang.blaze3d.vertex;

public class Tesselator {
    /** end(). */
    public void m_85914_() {
    }
}
