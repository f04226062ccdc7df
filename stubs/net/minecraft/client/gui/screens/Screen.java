// Stand-in for Minecraft's Screen: a titled screen the client shows, sized and given its font when shown.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    /** width, height: the screen's size in GUI units. */
    public int f_96543_;
    public int f_96544_;
    /** font. */
    protected Font f_96547_;
    private final Component title;

    protected Screen(Component title) {
        this.title = title;
    }

    /** init(minecraft, width, height): called when the screen is shown. */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
    }

    /** tick(): once a client tick while shown. */
    public void m_86600_() {
    }

    /** removed(): the screen was closed or replaced. */
    public void m_7861_() {
    }

    /** render(graphics, mouseX, mouseY, partialTicks): draws the widgets; the stand-in has none. */
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
    }

    /** mouseReleased(x, y, button): routed to the widget under the mouse; with none, not handled. */
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return false;
    }

    /** isPauseScreen(). */
    public boolean m_7043_() {
        return true;
    }
}
