// Stand-in for Minecraft's GuiGraphics: keeps what it was asked to draw, in order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    /** Stand-in only: every draw call, in order. */
    public final List<Drawn> drawn = new ArrayList<>();

    /** renderTooltip(font, stack, mouseX, mouseY). */
    public void m_280153_(Font font, ItemStack stack, int x, int y) {
        this.drawn.add(new Drawn("tooltip", stack, x, y));
    }

    /** blit(texture, x, y, u, v, width, height). */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        this.drawn.add(new Drawn("blit", texture, x, y));
    }

    /** fill(x1, y1, x2, y2, colour). */
    public void m_280509_(int x1, int y1, int x2, int y2, int colour) {
        this.drawn.add(new Drawn("fill", colour, x1, y1));
    }

    /** Stand-in only: one draw call, what it drew and where. */
    public record Drawn(String call, Object subject, int x, int y) {
    }
}
