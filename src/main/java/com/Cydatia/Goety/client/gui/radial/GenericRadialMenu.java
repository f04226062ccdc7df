package com.Cydatia.Goety.client.gui.radial;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * A ring of items round the host screen's centre. The ring fans out from the centre over its opening; the item
 * under the mouse is hovered, and a click goes to it, or to {@link #onClickOutside()} when none is.
 */
public class GenericRadialMenu {
    /** Ticks the ring takes to fan out; until then the menu is not ready. */
    public static final int OPENING_TICKS = 5;
    /** How near an item's centre the mouse must be to hover it. */
    public static final float ITEM_RADIUS = 16.0F;
    /** The hub's square, drawn from the top left of the menu's texture. */
    private static final int HUB_SIZE = 48;

    /** The ring's radius once open. */
    public float baseRadius = 50.0F;
    private final ResourceLocation texture;
    private final IRadialMenuHost host;
    private final List<EntityRadialMenuItem> items = new ArrayList<>();
    private int openingTicks;
    private boolean closed;

    public GenericRadialMenu(Minecraft minecraft, ResourceLocation texture, IRadialMenuHost host) {
        this.texture = texture;
        this.host = host;
    }

    public void tick() {
        if (this.openingTicks < OPENING_TICKS) {
            this.openingTicks++;
        }
    }

    public boolean isReady() {
        return this.openingTicks >= OPENING_TICKS;
    }

    /** Only marks the menu closed; the host decides when its screen goes. */
    public void close() {
        this.closed = true;
    }

    public boolean isClosed() {
        return this.closed;
    }

    public void clear() {
        this.items.clear();
    }

    public void addAll(Collection<? extends EntityRadialMenuItem> items) {
        this.items.addAll(items);
    }

    /** Clicks the hovered item, or outside when none is; a closed menu takes no more clicks. */
    public void clickItem() {
        if (this.closed) {
            return;
        }
        EntityRadialMenuItem hovered = this.items.stream().filter(EntityRadialMenuItem::isHovered).findFirst().orElse(null);
        if (hovered != null) {
            hovered.onClick();
        } else {
            this.onClickOutside();
        }
    }

    /** A click that hit no item. */
    public void onClickOutside() {
    }

    /** Lays the visible items round the centre, starting at the top, marks the one under the mouse and draws them. */
    public void draw(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
        if (this.closed) {
            return;
        }
        Screen screen = this.host.getScreen();
        float centreX = screen.f_96543_ / 2.0F;
        float centreY = screen.f_96544_ / 2.0F;
        guiGraphics.m_280218_(this.texture, (int) centreX - HUB_SIZE / 2, (int) centreY - HUB_SIZE / 2, 0, 0, HUB_SIZE, HUB_SIZE);
        float opened = this.isReady() ? 1.0F : (this.openingTicks + partialTicks) / OPENING_TICKS;
        float radius = this.baseRadius * Math.min(opened, 1.0F);
        List<EntityRadialMenuItem> visible = this.items.stream().filter(EntityRadialMenuItem::isVisible).toList();
        @Nullable EntityRadialMenuItem hovered = null;
        float nearest = ITEM_RADIUS * ITEM_RADIUS;
        float[][] places = new float[visible.size()][];
        for (int i = 0; i < visible.size(); i++) {
            double angle = Math.PI * 2.0D * i / visible.size() - Math.PI / 2.0D;
            float x = centreX + (float) Math.cos(angle) * radius;
            float y = centreY + (float) Math.sin(angle) * radius;
            places[i] = new float[]{x, y};
            float distance = (mouseX - x) * (mouseX - x) + (mouseY - y) * (mouseY - y);
            if (distance <= nearest) {
                nearest = distance;
                hovered = visible.get(i);
            }
        }
        for (EntityRadialMenuItem item : this.items) {
            item.setHovered(item == hovered);
        }
        for (int i = 0; i < visible.size(); i++) {
            visible.get(i).draw(guiGraphics, places[i][0], places[i][1]);
        }
    }
}
