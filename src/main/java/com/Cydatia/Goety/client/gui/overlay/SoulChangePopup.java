package com.Cydatia.Goety.client.gui.overlay;

import net.minecraft.util.Mth;

/**
 * Floating "+N" / "-N" popup for a change in the soul count. A follow-up
 * change of the same sign inside {@link #MERGE_WINDOW} ticks collapses into
 * the existing popup with a summed amount.
 */
public class SoulChangePopup {
    /** Total ticks a popup stays on screen. */
    public static final int DURATION = 40;
    /** Ticks within which a follow-up change merges into the existing popup. */
    public static final int MERGE_WINDOW = 30;

    private static int amount;
    private static int ticksLeft;
    private static int prevTicksLeft;

    /** Show or add to the live popup. No-op for a zero delta. */
    public static void push(int change) {
        if (change == 0) return;
        // Merging needs ticksLeft above 10, so fewer than 30 ticks since the last push. A zero
        // amount has signum 0 and never matches, so a cleared popup starts fresh.
        boolean sameSign = ticksLeft > DURATION - MERGE_WINDOW
                && Integer.signum(change) == Integer.signum(amount);
        amount = sameSign ? amount + change : change;
        ticksLeft = DURATION;
        // prevTicksLeft is reset too, so progress snaps back to 0 instead of interpolating from
        // the old timer.
        prevTicksLeft = DURATION;
    }

    /** Advance the fade timer (call once per client tick). */
    public static void tick() {
        prevTicksLeft = ticksLeft;
        if (ticksLeft > 0) ticksLeft--;
    }

    public static void clear() {
        amount = 0;
        ticksLeft = 0;
        prevTicksLeft = 0;
    }

    public static boolean isActive() {
        return ticksLeft > 0 && amount != 0;
    }

    public static int getAmount() {
        return amount;
    }

    /** 0 = just popped, 1 = fully expired. */
    public static float progress(float partialTicks) {
        float t = Mth.m_14179_(partialTicks, prevTicksLeft, ticksLeft);
        return Mth.m_14036_(1.0F - t / DURATION, 0.0F, 1.0F);
    }
}
