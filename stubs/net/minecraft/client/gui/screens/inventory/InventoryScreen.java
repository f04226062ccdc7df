// Stand-in for Minecraft's InventoryScreen: its entity drawing, kept by the graphics it draws into.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;

public class InventoryScreen {
    /** renderEntityInInventory(graphics, x, y, scale, pose, cameraOrientation, entity). */
    public static void m_280432_(GuiGraphics guiGraphics, int x, int y, int scale, Quaternionf pose,
                                 @Nullable Quaternionf cameraOrientation, LivingEntity entity) {
        guiGraphics.drawn.add(new GuiGraphics.Drawn("entity", entity, x, y));
    }
}
