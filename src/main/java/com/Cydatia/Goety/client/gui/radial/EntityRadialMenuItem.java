package com.Cydatia.Goety.client.gui.radial;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;

/** A servant in a {@link GenericRadialMenu}, shown by a preview entity made from its saved data. */
public abstract class EntityRadialMenuItem {
    /** Milliseconds a spinning entity takes to turn once. */
    private static final long SPIN_MILLIS = 4000L;
    /** Highlights behind an item: the hovered one, then the next servant. */
    private static final int HOVERED_COLOUR = 0x80FFFFFF;
    private static final int NEXT_COLOUR = 0x8060D0FF;

    private final String key;
    private final CompoundTag saved;
    @Nullable
    private LivingEntity preview;
    private boolean visible;
    private boolean hovered;
    private boolean next;

    /** The menu takes the item through {@link GenericRadialMenu#addAll}; it is named here for whom it is made. */
    public EntityRadialMenuItem(GenericRadialMenu menu, String key, CompoundTag saved) {
        this.key = key;
        this.saved = saved;
    }

    /** Whether the click was taken. */
    public abstract boolean onClick();

    public String getKey() {
        return this.key;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isHovered() {
        return this.hovered;
    }

    void setHovered(boolean hovered) {
        this.hovered = hovered;
    }

    public void setNext(boolean next) {
        this.next = next;
    }

    /** The servant made from its saved data in the client level, once there is one; null when it is not living. */
    @Nullable
    public LivingEntity getPreview() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (this.preview == null && minecraft.f_91073_ != null) {
            this.preview = EntityType.m_20642_(this.saved, minecraft.f_91073_)
                    .filter(LivingEntity.class::isInstance).map(LivingEntity.class::cast).orElse(null);
        }
        return this.preview;
    }

    void draw(GuiGraphics guiGraphics, float x, float y) {
        int half = (int) GenericRadialMenu.ITEM_RADIUS;
        if (this.hovered || this.next) {
            guiGraphics.m_280509_((int) x - half, (int) y - half, (int) x + half, (int) y + half,
                    this.hovered ? HOVERED_COLOUR : NEXT_COLOUR);
        }
        LivingEntity entity = this.getPreview();
        if (entity != null) {
            renderSpinning(guiGraphics, entity, x, y, half * 2.0F);
        }
    }

    /** Draws the entity turning about its upright axis, its larger side filling a square of that size about (x, y). */
    public static void renderSpinning(GuiGraphics guiGraphics, LivingEntity entity, float x, float y, float size) {
        float yaw = (System.currentTimeMillis() % SPIN_MILLIS) * 360.0F / SPIN_MILLIS;
        entity.f_20883_ = yaw;
        entity.m_146922_(yaw);
        entity.m_146926_(0.0F);
        entity.m_5616_(yaw);
        entity.f_20886_ = yaw;
        int scale = Math.max(1, (int) (size / Math.max(entity.m_20206_(), entity.m_20205_())));
        // Upside down in the GUI's y-down space without the flip; the feet stand at the square's bottom edge.
        InventoryScreen.m_280432_(guiGraphics, (int) x, (int) (y + size / 2.0F), scale,
                new Quaternionf().rotateZ((float) Math.PI), null, entity);
    }
}
