package com.Cydatia.Goety.client.gui.radial;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.item.ItemStack;

/** The screen a {@link GenericRadialMenu} is drawn on. */
public interface IRadialMenuHost {
    void renderTooltip(GuiGraphics guiGraphics, ItemStack stack, int mouseX, int mouseY);

    /** The screen whose centre the menu is laid out round. */
    Screen getScreen();

    Font getFontRenderer();
}
